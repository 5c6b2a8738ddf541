package ads_mobile_sdk;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): a lazily filled slot (a); callers
 * lock on it while they fill it.
 */
public final class c7 {
    public Object a;
}
