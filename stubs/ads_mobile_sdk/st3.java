package ads_mobile_sdk;

import java.util.Optional;
import java.util.function.Function;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): the interpreter's stack and arithmetic operations (none available here).
 * Plain: the SDK's signal program never loads here, so every run ends with the interpreter's failure.
 */
public final class st3 {
    public static final Function<qu3, Object> b = st3::unsupported;
    public static final Function<qu3, Object> c = st3::unsupported;
    public static final Function<qu3, Object> d = st3::unsupported;
    public static final Function<qu3, Object> e = st3::unsupported;
    public static final Function<qu3, Object> f = st3::unsupported;
    public static final Function<qu3, Object> g = st3::unsupported;
    public static final Function<qu3, Object> h = st3::unsupported;
    public static final Function<qu3, Object> i = st3::unsupported;
    public static final Function<qu3, Object> j = st3::unsupported;
    public static final Function<qu3, Object> k = st3::unsupported;
    public static final Function<qu3, Object> l = st3::unsupported;
    public static final Function<qu3, Object> m = st3::unsupported;
    public static final Function<qu3, Object> n = st3::unsupported;
    public static final Function<qu3, Object> o = st3::unsupported;
    public static final Function<qu3, Object> p = st3::unsupported;
    public static final Function<qu3, Object> q = st3::unsupported;
    public static final Function<qu3, Object> r = st3::unsupported;
    public static final Function<qu3, Object> s = st3::unsupported;
    public static final Function<qu3, Object> t = st3::unsupported;
    public static final Function<qu3, Object> u = st3::unsupported;
    public static final Function<qu3, Object> v = st3::unsupported;

    private st3() {
    }

    /** The operation is not available in this build: the run fails at it. */
    private static Object unsupported(qu3 state) {
        return Optional.of(hm2.w);
    }
}
