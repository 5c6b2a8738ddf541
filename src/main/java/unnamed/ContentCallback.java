package unnamed;

import android.text.TextUtils;

import app.zaldero.com.Views.VideoDetailsActivity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the server list of a title (a movie, or one episode of a series) for the details page
 * and opens the server dialog with it. Only the answer to the load the page still waits for (its
 * key) is shown; a failure ends the load with a message.
 */
public final class ContentCallback implements StringResultCallback {
    public final VideoDetailsActivity activity;
    /** The load key the page marks as active ("movie:code" or "episode:code"). */
    public final String key;
    /** The episode whose servers are asked for, or null for a movie. */
    public final EpisodeItem episode;
    /** The episode code the servers are kept under, or null for a movie. */
    public final String episodeCode;

    public ContentCallback(VideoDetailsActivity activity, String key) {
        this(activity, key, null, null);
    }

    public ContentCallback(VideoDetailsActivity activity, String key, String episodeCode, EpisodeItem episode) {
        this.activity = activity;
        this.key = key;
        this.episodeCode = episodeCode;
        this.episode = episode;
    }

    @Override
    public final void onSuccess(String response) {
        List<StreamServer> servers;
        try {
            JsonObject root = JsonParser.parseString(TextUtils.isEmpty(response) ? "{}" : response).getAsJsonObject();
            JsonElement data = root.get("data");
            if (data != null && data.isJsonObject() && data.getAsJsonObject().get("sources") != null) {
                data = data.getAsJsonObject().get("sources");
            }
            servers = data != null && data.isJsonArray()
                    ? new Gson().fromJson(data, new TypeToken<ArrayList<StreamServer>>() { }.getType())
                    : new ArrayList<>();
        } catch (RuntimeException e) {
            onError("vod_sources_parse_error");
            return;
        }
        final List<StreamServer> list = servers == null ? new ArrayList<>() : servers;
        activity.runOnUiThread(() -> {
            // An answer for a load the page no longer waits for is dropped.
            if (activity.isFinishing() || activity.isDestroyed() || !TextUtils.equals(activity.activeSourceKey, key)) {
                return;
            }
            activity.sourcesLoading = false;
            activity.finishSourceLoading(key);
            if (episode == null) {
                // The sticky Persian flag only ever turns on.
                activity.persianSourcesFound = activity.persianSourcesFound || SubtitleUtils.containsPersian(list);
                activity.sources.clear();
                activity.sources.addAll(activity.toSourceItems(list));
                activity.subtitles.clear();
                activity.subtitles.addAll(activity.toSubtitleItems(list));
                activity.showServerDialog(activity.contentItem, activity.sources, activity.subtitles);
                return;
            }
            activity.requestedEpisodePages.remove(episodeCode);
            activity.episodePagesBySeason.put(episodeCode, new ArrayList<>(list));
            activity.showEpisodeSources(episode, list);
        });
    }

    @Override
    public final void onError(String message) {
        activity.runOnUiThread(() -> {
            if (activity.isFinishing() || activity.isDestroyed() || !TextUtils.equals(activity.activeSourceKey, key)) {
                return;
            }
            activity.sourcesLoading = false;
            if (episodeCode != null) {
                activity.requestedEpisodePages.remove(episodeCode);
            }
            activity.finishSourceLoading(key);
            ToastUtils.showMessage(activity, null, activity.errorMessage(message), 0, 2400L);
        });
    }
}
