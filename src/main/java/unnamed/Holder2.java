package unnamed;

import android.net.Uri;

/**
 * The player's "fetch external subtitles" request, started once the API access token is ready
 * (ClickHandler2 kind 0): asks the server for the subtitles of the episode (kind 1) or of the title
 * (kind 0) with the given code. The answer is read by MultiTypeHolder kind 0 into the subtitle
 * sheet; a failure, before or after the token, refreshes the sheet with no new subtitles.
 */
public final class Holder2 implements StringResultCallback {
    public final ApiClient apiClient;
    public final String baseUrl;
    public final String code;
    public final SubtitleFetchHolder sink;
    public final byte kind;

    public Holder2(ApiClient apiClient, String baseUrl, String code, SubtitleFetchHolder sink, byte kind) {
        this.apiClient = apiClient;
        this.baseUrl = baseUrl;
        this.code = code;
        this.sink = sink;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(String accessToken) {
        String path = kind == 1 ? "api/v1/vod/episodes/" : "api/v1/vod/contents/";
        String url = baseUrl + path + Uri.encode(code) + "/subtitles";
        apiClient.fetchWithCache(0, baseUrl, accessToken, url, false, new MultiTypeHolder(this, sink, (byte) 0));
    }

    @Override
    public final void onError(String message) {
        sink.onFailure();
    }
}
