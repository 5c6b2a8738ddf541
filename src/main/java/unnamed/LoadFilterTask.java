package unnamed;

import android.net.Uri;

import app.zaldero.com.R;
import app.zaldero.com.Views.VideoDetailsActivity;

/**
 * Loads the servers of one episode for the details page, once the reward gate lets the request
 * through: the episode is marked as loading and its load key becomes the page's active one, so a
 * second tap shows the loading message instead of asking again. The answer opens the server
 * dialog (ContentCallback).
 */
public final class LoadFilterTask implements Runnable, StringResultCallback {
    public final VideoDetailsActivity activity;
    public final String episodeCode;
    public final String loadKey;
    public final EpisodeItem episode;
    public final byte kind;

    public LoadFilterTask(VideoDetailsActivity activity, String episodeCode, String loadKey, EpisodeItem episode, byte kind) {
        this.activity = activity;
        this.episodeCode = episodeCode;
        this.loadKey = loadKey;
        this.episode = episode;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.requestedEpisodePages.add(episodeCode);
        activity.activeSourceKey = loadKey;
        activity.showLoadingToast(R.string.vod_sources_loading_message_episode);
        ApiClient client = activity.apiClient;
        client.withAccessToken(client.getServerBaseUrl(), this);
    }

    /** The API session is ready: the episode's servers are asked for (a fresh cached answer is reused). */
    @Override
    public final void onSuccess(String token) {
        ApiClient client = activity.apiClient;
        String baseUrl = client.getServerBaseUrl();
        String url = baseUrl + "api/v1/vod/episodes/" + Uri.encode(episodeCode) + "/sources?subtitle_policy=2";
        client.fetchWithCache(0, baseUrl, token, url, false, new ContentCallback(activity, loadKey, episodeCode, episode));
    }

    @Override
    public final void onError(String message) {
        new ContentCallback(activity, loadKey, episodeCode, episode).onError(message);
    }
}
