package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Once the API session is ready (the access token arrived), asks the app server for the live
 * events of the live-sports screen's Football360 section: the provider's own events endpoint when
 * it names one, else the sports-provider events of its slug, at most limit of them. The answer
 * goes to the section's callback.
 */
public final class SessionResultCallback implements StringResultCallback {
    public final ApiClient client;
    public final String baseUrl;
    public final int limit;
    public final SectionLoadCallback callback;

    public SessionResultCallback(ApiClient client, String baseUrl, int limit, SectionLoadCallback callback) {
        this.client = client;
        this.baseUrl = baseUrl;
        this.limit = limit;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String token) {
        ProviderConfig config = callback.provider;
        String slug = config == null || TextUtils.isEmpty(config.slug) ? "fb360" : config.slug;
        String url = config == null ? "" : ApiClient.resolveSameOriginUrl(baseUrl, config.serverEventsEndpoint);
        if (TextUtils.isEmpty(url)) {
            url = ApiClient.ensureTrailingSlash(baseUrl) + "api/v1/sports-providers/" + Uri.encode(slug) + "/events";
        }
        Uri.Builder builder = Uri.parse(url.replace("{provider_slug}", Uri.encode(slug))).buildUpon();
        builder.appendQueryParameter("limit", String.valueOf(Math.max(1, Math.min(limit, 50))));
        builder.appendQueryParameter("live", "1");
        client.fetchUserData(baseUrl, token, builder.build().toString(), callback, false);
    }

    @Override
    public final void onError(String message) {
        callback.onError(message);
    }
}
