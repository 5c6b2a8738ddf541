package ads_mobile_sdk;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): a listener told of an event of a loaded ad (an ad never loads here, so it is never told).
 */
public interface fb7 {
    void a(Object event);
}
