package unnamed;

/**
 * Waits for the API access token a page-sections request needs, then sends that request; without
 * a token the page listener gets the error.
 */
public final class PageSectionsTokenCallback implements StringResultCallback {
    public final ApiClient client;
    public final String baseUrl;
    public final String pageKey;
    public final boolean forceRefresh;
    public final PageResponseListener callback;

    public PageSectionsTokenCallback(ApiClient client, String baseUrl, String pageKey, boolean forceRefresh,
                                     PageResponseListener callback) {
        this.client = client;
        this.baseUrl = baseUrl;
        this.pageKey = pageKey;
        this.forceRefresh = forceRefresh;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String token) {
        client.fetchPageSections(baseUrl, token, pageKey, forceRefresh, callback, true, false, null);
    }

    @Override
    public void onError(String error) {
        callback.onError(error);
    }
}
