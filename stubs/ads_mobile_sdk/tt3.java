package ads_mobile_sdk;

import java.util.Optional;
import java.util.function.Function;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): the interpreter's control and call operations (none available here).
 * Plain: the SDK's signal program never loads here, so every run ends with the interpreter's failure.
 */
public final class tt3 {
    public static final Function<qu3, Object> b = tt3::unsupported;
    public static final Function<qu3, Object> c = tt3::unsupported;
    public static final Function<qu3, Object> d = tt3::unsupported;
    public static final Function<qu3, Object> e = tt3::unsupported;
    public static final Function<qu3, Object> f = tt3::unsupported;
    public static final Function<qu3, Object> g = tt3::unsupported;
    public static final Function<qu3, Object> h = tt3::unsupported;
    public static final Function<qu3, Object> i = tt3::unsupported;
    public static final Function<qu3, Object> j = tt3::unsupported;
    public static final Function<qu3, Object> k = tt3::unsupported;
    public static final Function<qu3, Object> l = tt3::unsupported;
    public static final Function<qu3, Object> m = tt3::unsupported;
    public static final Function<qu3, Object> n = tt3::unsupported;
    public static final Function<qu3, Object> o = tt3::unsupported;
    public static final Function<qu3, Object> p = tt3::unsupported;
    public static final Function<qu3, Object> q = tt3::unsupported;
    public static final Function<qu3, Object> r = tt3::unsupported;
    public static final Function<qu3, Object> s = tt3::unsupported;
    public static final Function<qu3, Object> t = tt3::unsupported;
    public static final Function<qu3, Object> u = tt3::unsupported;
    public static final Function<qu3, Object> v = tt3::unsupported;

    private tt3() {
    }

    /** The operation is not available in this build: the run fails at it. */
    private static Object unsupported(qu3 state) {
        return Optional.of(hm2.w);
    }
}
