package unnamed;

/**
 * Waits for the API access token a page-sections request (or a page of a section feed) needs, then
 * sends that request; without a token the page listener gets the error.
 */
public final class PageSectionsTokenCallback implements StringResultCallback {
    public final ApiClient client;
    public final String baseUrl;
    public final String pageKey;
    public final boolean forceRefresh;
    public final PageResponseListener callback;
    /** True for a page of the section feed (the cinema tab), which is read from cursor on. */
    public final boolean isFeed;
    public final String cursor;

    public PageSectionsTokenCallback(ApiClient client, String baseUrl, String pageKey, boolean forceRefresh,
                                     PageResponseListener callback) {
        this.client = client;
        this.baseUrl = baseUrl;
        this.pageKey = pageKey;
        this.forceRefresh = forceRefresh;
        this.callback = callback;
        this.isFeed = false;
        this.cursor = null;
    }

    public PageSectionsTokenCallback(ApiClient client, String baseUrl, String pageKey, String cursor, boolean forceRefresh,
                                     PageResponseListener callback) {
        this.client = client;
        this.baseUrl = baseUrl;
        this.pageKey = pageKey;
        this.forceRefresh = forceRefresh;
        this.callback = callback;
        this.isFeed = true;
        this.cursor = cursor;
    }

    @Override
    public void onSuccess(String token) {
        client.fetchPageSections(baseUrl, token, pageKey, forceRefresh, callback, true, isFeed, cursor);
    }

    @Override
    public void onError(String error) {
        callback.onError(error);
    }
}
