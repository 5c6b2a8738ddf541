package unnamed;

import org.json.JSONObject;

/**
 * Cached answer of a page section's items: the page is handed to the callback. A cached copy that
 * cannot be read is fetched again from the network.
 */
public final class SectionItemsListener implements JsonResponseListener {
    public final ApiClient apiClient;
    public final ChannelsPageCallback callback;
    public final String baseUrl;
    public final String accessToken;
    public final String pageKey;
    public final String sectionKey;
    public final int page;
    public final boolean retried;

    public SectionItemsListener(ApiClient apiClient, ChannelsPageCallback callback, String baseUrl, String accessToken,
            String pageKey, String sectionKey, int page, boolean retried) {
        this.apiClient = apiClient;
        this.callback = callback;
        this.baseUrl = baseUrl;
        this.accessToken = accessToken;
        this.pageKey = pageKey;
        this.sectionKey = sectionKey;
        this.page = page;
        this.retried = retried;
    }

    @Override
    public void onJsonReceived(JSONObject json) {
        if (!ApiClient.deliverChannelsPage(json.toString(), apiClient.syncActiveStatus(), page, 30, callback)) {
            onFinished();
        }
    }

    @Override
    public void onFinished() {
        apiClient.fetchSectionItems(baseUrl, accessToken, pageKey, sectionKey, page, true, callback, retried);
    }
}
