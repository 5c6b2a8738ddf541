package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Failure of a channel page request. A 401 or 403 on a first try drops the rejected token (the
 * user session, or the install token) and asks once more with a fresh token; waiters of a shared
 * request are answered first so none is left waiting. Any other failure serves a stale copy of
 * the page when one is kept, else the callback only refreshes its view.
 */
public final class ChannelsPageErrorListener implements Response.ErrorListener, StringResultCallback {
    public final ApiClient apiClient;
    public final boolean userSession;
    public final boolean retried;
    public final String accessToken;
    public final String baseUrl;
    public final String unique;
    public final int page;
    public final int perPage;
    public final ChannelsPageCallback callback;
    public final boolean forceRefresh;
    public final boolean writeCache;
    public final String cacheKey;
    public final String url;
    public final boolean useInflight;
    public final String trackingTag;
    public final boolean fullAccess;

    public ChannelsPageErrorListener(ApiClient apiClient, boolean userSession, boolean retried, String accessToken,
            String baseUrl, String unique, int page, int perPage, ChannelsPageCallback callback, boolean forceRefresh,
            boolean writeCache, String cacheKey, String url, boolean useInflight, String trackingTag,
            boolean fullAccess) {
        this.apiClient = apiClient;
        this.userSession = userSession;
        this.retried = retried;
        this.accessToken = accessToken;
        this.baseUrl = baseUrl;
        this.unique = unique;
        this.page = page;
        this.perPage = perPage;
        this.callback = callback;
        this.forceRefresh = forceRefresh;
        this.writeCache = writeCache;
        this.cacheKey = cacheKey;
        this.url = url;
        this.useInflight = useInflight;
        this.trackingTag = trackingTag;
        this.fullAccess = fullAccess;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        int status = apiClient.getStatusCode(error);
        String stale = writeCache ? apiClient.getStaleCachedResponse(cacheKey, url, status, 300000L) : null;
        if ((status == 401 || status == 403) && !retried) {
            if (useInflight) {
                TimeUtils.deliverError(trackingTag, error, status, stale);
            }
            if (userSession) {
                apiClient.clearUserSessionOnUnauthorized(error, accessToken, baseUrl);
            } else {
                apiClient.clearApiToken();
            }
            apiClient.withAccessToken(baseUrl, this);
            return;
        }
        if (useInflight) {
            TimeUtils.deliverError(trackingTag, error, status, stale);
            return;
        }
        if (stale == null || !ApiClient.deliverChannelsPage(stale, fullAccess, page, perPage, callback)) {
            callback.refreshView();
        }
    }

    /** The fresh token of the retry: the page is asked once more, marked as retried. */
    @Override
    public void onSuccess(String token) {
        apiClient.fetchChannelsPage(baseUrl, token, unique, page, perPage, fullAccess, callback, false, true, true);
    }

    @Override
    public void onError(String error) {
        callback.refreshView();
    }
}
