package ads_mobile_sdk;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): the SDK's wrapper that hands a listener (fb7) to the ad service.
 */
public class hr {
    public final fb7 a;
    public final Object b;

    public hr(fb7 a, Object b) {
        this.a = a;
        this.b = b;
    }

    /** Passes an event on to the wrapped listener. */
    public void a(Object event) {
        if (a != null) {
            a.a(event);
        }
    }
}
