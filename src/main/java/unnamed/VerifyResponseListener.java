package unnamed;

import android.text.TextUtils;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Receives the answer to a signed install challenge: the API token it grants is kept with its
 * expiry and the server it belongs to (api_access_token, api_token_expires_at, api_token_base_url)
 * and handed to the waiting callers. An answer without a token fails them.
 */
public final class VerifyResponseListener implements Response.Listener<JSONObject> {
    public final ApiClient apiClient;
    public final InstallAuthCallback callback;
    public final String baseUrl;

    public VerifyResponseListener(ApiClient apiClient, InstallAuthCallback callback, String baseUrl) {
        this.apiClient = apiClient;
        this.callback = callback;
        this.baseUrl = baseUrl;
    }

    @Override
    public final void onResponse(JSONObject response) {
        JSONObject data = response != null && response.optJSONObject("data") != null ? response.optJSONObject("data") : response;
        String token = data != null ? data.optString("access_token", data.optString("token", "")) : "";
        if (TextUtils.isEmpty(token)) {
            callback.onError("verify_invalid_response");
            return;
        }
        long now = System.currentTimeMillis();
        long expiresAt = data.optLong("expires_at", 0L);
        if (expiresAt > 0 && expiresAt < 100_000_000_000L) {
            // Expiry given in seconds since the epoch.
            expiresAt *= 1000L;
        }
        if (expiresAt <= 0) {
            long expiresIn = data.optLong("expires_in", 0L);
            expiresAt = expiresIn > 0 ? now + expiresIn * 1000L : 0L;
        }
        apiClient.prefs.edit()
                .putString("api_access_token", token)
                .putLong("api_token_expires_at", expiresAt)
                .putString("api_token_base_url", ApiClient.ensureTrailingSlash(baseUrl))
                .apply();
        callback.onSuccess(token);
    }
}
