package unnamed;

import android.os.Bundle;

import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

/**
 * What a full-screen ad load asks for: the ad unit, keywords, the content URL, custom targeting,
 * network extras, category exclusions, neighbouring content URLs, extra parameters and the
 * request agent. A subclass names the ad unit the request is routed to (getRoute). It is the ad
 * SDK's AdRequest, so the SDK's load calls take it.
 */
public abstract class BaseRouteState extends AdRequest {
    public final String adUnitId;
    public final LinkedHashSet keywords;
    public final String contentUrl;
    public final LinkedHashMap customTargeting;
    public final Bundle networkExtras;
    public final HashSet categoryExclusions;
    public final HashSet neighboringContentUrls;
    public final LinkedHashMap extraParameters;
    public final String requestAgent;

    public BaseRouteState(String adUnitId, LinkedHashSet keywords, String contentUrl, LinkedHashMap customTargeting,
            Bundle networkExtras, HashSet categoryExclusions, HashSet neighboringContentUrls,
            LinkedHashMap extraParameters, String requestAgent) {
        super(adUnitId);
        this.adUnitId = adUnitId;
        this.keywords = keywords;
        this.contentUrl = contentUrl;
        this.customTargeting = customTargeting;
        this.networkExtras = networkExtras;
        this.categoryExclusions = categoryExclusions;
        this.neighboringContentUrls = neighboringContentUrls;
        this.extraParameters = extraParameters;
        this.requestAgent = requestAgent;
    }

    public abstract String getRoute();
}
