package ads_mobile_sdk;

/**
 * Stand-in for the next-gen Google Mobile Ads SDK's successful load outcome (not served): the
 * value the load produced.
 */
public class xu0 {
    public final Object a;

    public xu0(Object a) {
        this.a = a;
    }
}
