package ads_mobile_sdk;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): who renders the measured ad creative.
 */
public enum q97 {
    NATIVE,
    JAVASCRIPT,
    NONE
}
