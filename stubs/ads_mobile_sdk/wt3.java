package ads_mobile_sdk;

import java.util.Optional;
import java.util.function.Function;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): the interpreter's object and string operations (none available here).
 * Plain: the SDK's signal program never loads here, so every run ends with the interpreter's failure.
 */
public final class wt3 {
    public static final Function<qu3, Object> b = wt3::unsupported;
    public static final Function<qu3, Object> c = wt3::unsupported;
    public static final Function<qu3, Object> d = wt3::unsupported;
    public static final Function<qu3, Object> e = wt3::unsupported;
    public static final Function<qu3, Object> f = wt3::unsupported;
    public static final Function<qu3, Object> g = wt3::unsupported;
    public static final Function<qu3, Object> h = wt3::unsupported;
    public static final Function<qu3, Object> i = wt3::unsupported;
    public static final Function<qu3, Object> j = wt3::unsupported;
    public static final Function<qu3, Object> k = wt3::unsupported;
    public static final Function<qu3, Object> l = wt3::unsupported;
    public static final Function<qu3, Object> m = wt3::unsupported;
    public static final Function<qu3, Object> n = wt3::unsupported;
    public static final Function<qu3, Object> o = wt3::unsupported;
    public static final Function<qu3, Object> p = wt3::unsupported;
    public static final Function<qu3, Object> q = wt3::unsupported;

    private wt3() {
    }

    /** The operation is not available in this build: the run fails at it. */
    private static Object unsupported(qu3 state) {
        return Optional.of(hm2.w);
    }
}
