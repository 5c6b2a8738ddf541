package ads_mobile_sdk;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): SDK constants; k is the number of
 * WebView startup threads.
 */
public final class aw {
    public static final int k = 1;

    private aw() {
    }
}
