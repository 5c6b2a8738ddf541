package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Once the API session is ready, asks the app server for the live Football360 events of a home
 * row (the provider's own events endpoint when it names one, else the sports-provider events of
 * its slug); the answer goes to the row's result callback.
 */
public final class Football360Request implements StringResultCallback {
    public final ApiClient client;
    public final String baseUrl;
    public final int limit;
    public final ProviderResultCallback callback;

    public Football360Request(ApiClient client, String baseUrl, int limit, ProviderResultCallback callback) {
        this.client = client;
        this.baseUrl = baseUrl;
        this.limit = limit;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String token) {
        ProviderConfig config = callback.config;
        String slug = TextUtils.isEmpty(config.slug) ? "fb360" : config.slug;
        String url = ApiClient.resolveSameOriginUrl(baseUrl, config.serverEventsEndpoint);
        if (TextUtils.isEmpty(url)) {
            url = baseUrl + "api/v1/sports-providers/" + Uri.encode(slug) + "/events";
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
