package unnamed;

import android.net.Uri;

/**
 * Once the API session is ready, requests one page of the episodes of a season; the answer goes
 * to the page's result callback.
 */
public final class SeasonEpisodesCallback implements StringResultCallback {
    public final ApiClient client;
    public final String baseUrl;
    public final String uniqueCode;
    public final int seasonNumber;
    public final int page;
    public final SeasonEpisodesResult callback;

    public SeasonEpisodesCallback(ApiClient client, String baseUrl, String uniqueCode, int seasonNumber, int page,
                                  SeasonEpisodesResult callback) {
        this.client = client;
        this.baseUrl = baseUrl;
        this.uniqueCode = uniqueCode;
        this.seasonNumber = seasonNumber;
        this.page = page;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String token) {
        String url = baseUrl + "api/v1/vod/contents/" + Uri.encode(uniqueCode) + "/seasons/" + seasonNumber
                + "/episodes?page=" + page;
        client.fetchWithCache(0, baseUrl, token, url, false, callback);
    }

    @Override
    public final void onError(String message) {
        callback.onError(message);
    }
}
