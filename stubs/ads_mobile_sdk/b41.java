package ads_mobile_sdk;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): holds the initialization config
 * (a) the app passed last.
 */
public final class b41 {
    public Object a;
}
