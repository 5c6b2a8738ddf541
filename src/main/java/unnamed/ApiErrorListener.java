package unnamed;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Failure of an API post (kind 1) or of the bootstrap request (kind 3). A post answered 401 or 403
 * while a retry is still allowed drops the install token and is sent once more with a fresh one;
 * other post failures are reported as "api_post_error:&lt;status&gt;[:code]". The bootstrap drops
 * a rejected token for the next start and, when offline data may be used, falls back to the last
 * bootstrap document kept from an earlier start; otherwise it reports "bootstrap_error:...".
 */
public final class ApiErrorListener implements Response.ErrorListener {
    public final ApiClient apiClient;
    public final boolean retry;
    public final String baseUrl;
    public final String first;
    public final Object second;
    public final Object callback;
    public final byte kind;

    /** Kind 1: (retry, baseUrl, path, body, callback); kind 3: (offline data allowed, baseUrl, country, language, callback). */
    public ApiErrorListener(ApiClient apiClient, boolean retry, String baseUrl, String first, Object second,
            Object callback, byte kind) {
        this.apiClient = apiClient;
        this.retry = retry;
        this.baseUrl = baseUrl;
        this.first = first;
        this.second = second;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        int status = apiClient.getStatusCode(error);
        boolean authError = status == 401 || status == 403;
        if (kind == 1) {
            ErrorCallback postCallback = (ErrorCallback) callback;
            if (authError && retry) {
                apiClient.clearApiToken();
                apiClient.withAccessToken(baseUrl,
                        new PresenceRequestCallback(apiClient, baseUrl, first, (JSONObject) second, postCallback, (byte) 1));
                return;
            }
            postCallback.onError(apiClient.describeErrorWithCode("api_post_error", error, null, baseUrl));
            return;
        }
        BootstrapCallback bootstrapCallback = (BootstrapCallback) callback;
        if (authError) {
            apiClient.clearApiToken();
        }
        String kept = retry ? apiClient.prefs.getString("bootstrap_raw_json", "") : "";
        if (!TextUtils.isEmpty(kept)) {
            try {
                bootstrapCallback.onBootstrapLoaded(new JSONObject(kept));
                return;
            } catch (Exception ignored) {
            }
        }
        bootstrapCallback.onBootstrapFailed(apiClient.describeErrorWithCode("bootstrap_error", error, null, baseUrl));
    }
}
