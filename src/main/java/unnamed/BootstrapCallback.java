package unnamed;

import org.json.JSONObject;

/**
 * Loads the bootstrap once an access token is ready: the token starts the bootstrap request for
 * the country and language; the response goes to onLoaded (the splash screen's handler) when
 * there is one. Without a token (offline or refused) onLoaded takes its no-result path.
 */
public final class BootstrapCallback implements StringResultCallback {
    public final byte kind;
    public final ApiClient client;
    public final String baseUrl;
    public final String countryCode;
    public final String language;
    public final PushTokenManager onLoaded;

    public BootstrapCallback(ApiClient client, String baseUrl, String countryCode, String language, PushTokenManager onLoaded, byte kind) {
        this.kind = kind;
        this.client = client;
        this.baseUrl = baseUrl;
        this.countryCode = countryCode;
        this.language = language;
        this.onLoaded = onLoaded;
    }

    @Override
    public final void onSuccess(String accessToken) {
        client.fetchBootstrap(baseUrl, accessToken, countryCode, language, this, true);
    }

    @Override
    public final void onError(String error) {
        if (onLoaded != null) {
            onLoaded.onNoResult();
        }
    }

    /**
     * The bootstrap response (fresh, or the cached copy when offline data may be used).
     */
    public final void onBootstrapLoaded(JSONObject response) {
        if (onLoaded != null) {
            onLoaded.onResponse(response);
        }
    }

    public final void onBootstrapFailed(String error) {
        onError(error);
    }
}
