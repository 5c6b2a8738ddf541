package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Failure of a token-signed GET of an absolute URL: kind 0 the stream health check, kind 1 the
 * user data fetch. A 401 or 403 on a first try drops the install token and asks once more with a
 * fresh one (this listener then waits for that token); any other failure goes to the callback.
 */
public final class StreamErrorListener implements Response.ErrorListener, StringResultCallback {
    public final ApiClient apiClient;
    public final boolean retried;
    public final String baseUrl;
    public final String url;
    public final ErrorCallback callback;
    public final byte kind;

    public StreamErrorListener(ApiClient apiClient, boolean retried, String baseUrl, String url, ErrorCallback callback,
            byte kind) {
        this.apiClient = apiClient;
        this.retried = retried;
        this.baseUrl = baseUrl;
        this.url = url;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        int status = apiClient.getStatusCode(error);
        if ((status == 401 || status == 403) && !retried) {
            apiClient.clearApiToken();
            apiClient.withAccessToken(baseUrl, this);
            return;
        }
        callback.onError(apiClient.describeErrorWithCode(kind == 0 ? "stream_health_error" : "user_data_error",
                error, null, baseUrl));
    }

    @Override
    public void onSuccess(String token) {
        if (kind == 0) {
            apiClient.fetchStreamHealth(baseUrl, token, url, callback, true);
        } else {
            apiClient.fetchUserData(baseUrl, token, url, callback, true);
        }
    }

    @Override
    public void onError(String error) {
        callback.onError(error);
    }
}
