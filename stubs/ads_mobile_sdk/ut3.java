package ads_mobile_sdk;

import java.util.Optional;
import java.util.function.Function;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): the operation that pushes one constant number.
 * Plain: the SDK's signal program never loads here, so every run ends with the interpreter's failure.
 */
public class ut3 implements Function<qu3, Object> {
    public final long a;

    public ut3(long a) {
        this.a = a;
    }

    @Override
    public Object apply(qu3 state) {
        state.a.a(vu3.a(Long.valueOf(a)));
        return Optional.empty();
    }
}
