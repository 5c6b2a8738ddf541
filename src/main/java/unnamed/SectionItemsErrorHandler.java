package unnamed;

import com.android.volley.VolleyError;

/**
 * Network answer of a page section's items: the page (or, on failure, a stale copy) is handed to
 * the callback; with nothing usable the callback only refreshes its view.
 */
public final class SectionItemsErrorHandler implements SourcesCallback {
    public final ApiClient apiClient;
    public final ChannelsPageCallback callback;
    public final boolean retried;
    public final byte kind;

    public SectionItemsErrorHandler(ApiClient apiClient, ChannelsPageCallback callback, boolean retried, byte kind) {
        this.apiClient = apiClient;
        this.callback = callback;
        this.retried = retried;
        this.kind = kind;
    }

    @Override
    public void onStringResponse(String body) {
        if (!ApiClient.deliverChannelsPage(body, apiClient.syncActiveStatus(), 1, 30, callback)) {
            callback.refreshView();
        }
    }

    @Override
    public void handleError(VolleyError error, int statusCode, String staleBody) {
        if (staleBody == null
                || !ApiClient.deliverChannelsPage(staleBody, apiClient.syncActiveStatus(), 1, 30, callback)) {
            callback.refreshView();
        }
    }
}
