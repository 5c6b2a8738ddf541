package unnamed;

import com.android.volley.VolleyError;

/**
 * A waiter on a shared channel-page request: the page body (or, on failure, a stale copy) is
 * parsed and handed to the callback; with nothing usable the callback only refreshes its view.
 */
public final class CachedPageCallback implements TimeUtils.Waiter {
    public final ApiClient apiClient;
    public final boolean fullAccess;
    public final int page;
    public final int perPage;
    public final ChannelsPageCallback callback;

    public CachedPageCallback(ApiClient apiClient, boolean fullAccess, int page, int perPage, ChannelsPageCallback callback) {
        this.apiClient = apiClient;
        this.fullAccess = fullAccess;
        this.page = page;
        this.perPage = perPage;
        this.callback = callback;
    }

    @Override
    public void deliverResult(String body) {
        if (!ApiClient.deliverChannelsPage(body, fullAccess, page, perPage, callback)) {
            callback.refreshView();
        }
    }

    @Override
    public void deliverError(VolleyError error, int statusCode, String staleBody) {
        if (staleBody == null || !ApiClient.deliverChannelsPage(staleBody, fullAccess, page, perPage, callback)) {
            callback.refreshView();
        }
    }
}
