/*
 * Fetches one page of a season's episodes once a device token is available. onSuccess builds the
 * episodes URL with paging, platform, app and locale parameters, then hands it to the client's
 * cached fetch. onError passes a token failure to the same result callback.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

public final class EpisodeListLoader implements StringResultCallback {
    public final ApiClient client;
    public final String baseUrl;
    public final String contentId;
    public final int seasonNumber;
    public final int pageNumber;
    public final SeasonEpisodesResult callback;

    public EpisodeListLoader(ApiClient client, String baseUrl, String contentId, int seasonNumber, int pageNumber, SeasonEpisodesResult callback) {
        this.baseUrl = baseUrl;
        this.contentId = contentId;
        this.seasonNumber = seasonNumber;
        this.pageNumber = pageNumber;
        this.callback = callback;
        this.client = client;
    }

    @Override
    public final void onSuccess(String deviceToken) {
        ApiClient client = this.client;
        String shortUrl = this.baseUrl;
        // The base URL is joined with no separator, so it must end with its own slash. The content
        // id is URL-encoded.
        String path = "api/v1/vod/contents/" + Uri.encode(this.contentId) + "/seasons/" + this.seasonNumber + "/episodes";
        Uri.Builder builder = Uri.parse(shortUrl + path).buildUpon();
        // Pages below 1 are clamped, so 0 and -3 both request page 1.
        builder.appendQueryParameter("page", String.valueOf(Math.max(1, this.pageNumber)));
        builder.appendQueryParameter("per_page", String.valueOf(100));
        builder.appendQueryParameter("platform", client.getPlatformName());

        // If the version lookup fails, only that parameter is dropped and the request still goes
        // ahead.
        try {
            builder.appendQueryParameter("app_version", client.getVersionName());
        } catch (Exception ignored) {
        }

        try {
            builder.appendQueryParameter("app_build", String.valueOf(client.getAppVersionCode()));
        } catch (Exception ignored) {
        }

        if (!TextUtils.isEmpty(client.language)) {
            builder.appendQueryParameter("locale", client.language);
        }

        String url = builder.build().toString();
        client.fetchWithCache(0, shortUrl, deviceToken, url, false, new DevicePairingHandler(this.callback, (byte)20));
    }

    @Override
    public final void onError(String tokenError) {
        SeasonEpisodesResult callback = this.callback;
        if (TextUtils.isEmpty(tokenError)) {
            // Empty or null errors get a fixed fallback code, so the callback always receives
            // text.
            tokenError = "vod_season_episodes_token_error";
        }
        callback.onError(tokenError);
    }
}
