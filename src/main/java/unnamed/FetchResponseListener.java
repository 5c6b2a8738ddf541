package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Failure of an uncached API call. A 401 or 403 on a first try drops the install token and sends
 * the call once more with a fresh one; any other failure goes to the callback.
 */
public final class FetchResponseListener implements Response.ErrorListener, StringResultCallback {
    public final ApiClient apiClient;
    public final boolean retried;
    public final String baseUrl;
    public final int method;
    public final String path;
    public final StringResultCallback callback;

    public FetchResponseListener(ApiClient apiClient, boolean retried, String baseUrl, int method, String path,
            StringResultCallback callback) {
        this.apiClient = apiClient;
        this.retried = retried;
        this.baseUrl = baseUrl;
        this.method = method;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        int status = apiClient.getStatusCode(error);
        if ((status == 401 || status == 403) && !retried) {
            apiClient.clearApiToken();
            apiClient.withAccessToken(baseUrl, this);
            return;
        }
        callback.onError(apiClient.describeErrorWithCode("api_request_error", error, null, baseUrl));
    }

    @Override
    public void onSuccess(String token) {
        apiClient.fetchWithCache(method, baseUrl, token, path, true, callback);
    }

    @Override
    public void onError(String error) {
        callback.onError(error);
    }
}
