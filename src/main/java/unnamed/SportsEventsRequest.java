/*
 * Callback that, once an id token arrives, builds the live-events URL for one sports provider and
 * hands it with the token to the owning ApiClient; errors go straight to errorCallback.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

public final class SportsEventsRequest implements StringResultCallback {
    public final String baseUrl;
    public final String eventsPath;
    public final String providerSlug;
    public final int limit;
    public final HttpHeaders errorCallback;
    public final ApiClient owner;

    public SportsEventsRequest(ApiClient owner,
                               String baseUrl,
                               String eventsPath,
                               String providerSlug,
                               int limit,
                               HttpHeaders errorCallback) {
        this.owner = owner;
        this.baseUrl = baseUrl;
        this.eventsPath = eventsPath;
        this.providerSlug = providerSlug;
        this.limit = limit;
        this.errorCallback = errorCallback;
    }

    @Override
    public final void onSuccess(String idToken) {
        // When eventsPath resolves to no URL (null or empty), the code falls back to a path under
        // baseUrl ending in the URL-encoded provider slug and /events.
        String requestUrl = ApiClient.resolveSameOriginUrl(baseUrl, eventsPath);
        if (TextUtils.isEmpty(requestUrl)) {
            StringBuilder normalizedBase = StringHelper.join(baseUrl, "api/v1/sports-providers/");
            normalizedBase.append(Uri.encode(providerSlug)).append("/events");
            requestUrl = normalizedBase.toString();
        }
        String encodedSlug = Uri.encode(providerSlug);
        // A {provider_slug} placeholder in either form of the URL is replaced by the encoded slug
        // before the query is added.
        Uri.Builder builder = Uri.parse(requestUrl
            .replace("{provider_slug}", encodedSlug))
            .buildUpon();
        // Non-positive limits default to 30, and the result is clamped to 1..50. Examples: 0 gives
        // 30, 80 gives 50 and 7 stays 7.
        int effectiveLimit = limit > 0 ? limit : 30;
        effectiveLimit = Math.max(1, Math.min(effectiveLimit, 50));
        builder.appendQueryParameter("limit", String.valueOf(effectiveLimit));
        // Every request asks for live events only.
        builder.appendQueryParameter("live", "1");
        owner.fetchUserData(baseUrl, idToken, builder.build().toString(), errorCallback, false);
    }

    @Override
    public final void onError(String message) {
        errorCallback.onError(message);
    }
}
