package ads_mobile_sdk;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): the SDK's hidden-string reader. It decodes nothing: the text comes back unchanged.
 */
public final class xt3 {
    private xt3() {
    }

    public static String a(String text) {
        return text;
    }
}
