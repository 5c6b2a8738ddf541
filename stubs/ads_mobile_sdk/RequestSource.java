// Stand-in for a type of the next-gen Google Mobile Ads SDK (not served): the source of an ad request. The app
// only passes it along (DataHolder kind 11); no member is called.
package ads_mobile_sdk;

public class RequestSource {
}
