package ads_mobile_sdk;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): the SDK's mixing of four integers into one (used to derive sizes and masks).
 */
public final class nj6 {
    private nj6() {
    }

    public static int b(int first, int second, int third, int fourth) {
        return (first & second) ^ (third | fourth);
    }
}
