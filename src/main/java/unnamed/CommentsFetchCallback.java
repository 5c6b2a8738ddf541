package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Failure of a VOD comments page. A 401 or 403 on a first try drops the install token and asks
 * for the page once more with a fresh token; any other failure goes to the callback.
 */
public final class CommentsFetchCallback implements Response.ErrorListener, StringResultCallback {
    public final ApiClient apiClient;
    public final boolean retried;
    public final String baseUrl;
    public final String code;
    public final int page;
    public final ErrorCallback callback;

    public CommentsFetchCallback(ApiClient apiClient, boolean retried, String baseUrl, String code, int page,
            ErrorCallback callback) {
        this.apiClient = apiClient;
        this.retried = retried;
        this.baseUrl = baseUrl;
        this.code = code;
        this.page = page;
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
        callback.onError(apiClient.describeErrorWithCode("vod_comments_error", error, null, baseUrl));
    }

    @Override
    public void onSuccess(String token) {
        apiClient.fetchVodComments(baseUrl, token, code, page, callback, true);
    }

    @Override
    public void onError(String error) {
        callback.onError(error);
    }
}
