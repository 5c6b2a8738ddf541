/*
 * Parses a title's details response on the calling thread, then updates the details page on the UI
 * thread. A parse failure or a missing title goes to onError, which shows a message and closes the
 * page.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import app.zaldero.com.Views.VideoDetailsActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the details of a title for its details page (kind 11): the title, its seasons and
 * episodes are shown, and the watch list state, similar titles, comments and comment rights are
 * loaded. A failure closes the page with a message.
 */
public final class Filter implements StringResultCallback {
    public final Object target;
    public final Object owner;
    public final byte kind;

    public Filter(Object target, byte kind) {
        this.target = target;
        this.owner = target;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(String response) {
        VideoDetailsActivity activity = (VideoDetailsActivity) target;
        VodInfo vod;
        List<SeasonEntry> seasons;
        List<EpisodeDto> episodes;
        try {
            // A null or empty response is read as "{}". A body that is not a JSON object throws a
            // RuntimeException, which is caught below.
            JsonObject root = JsonParser.parseString(TextUtils.isEmpty(response) ? "{}" : response).getAsJsonObject();
            JsonElement dataElement = root.get("data");
            // The title is read from a "data" object when there is one, otherwise from the root
            // itself.
            JsonObject data = dataElement != null && dataElement.isJsonObject() ? dataElement.getAsJsonObject() : root;
            Gson gson = new Gson();
            vod = gson.fromJson(data, VodInfo.class);
            seasons = readList(gson, data, "seasons", new TypeToken<ArrayList<SeasonEntry>>() { });
            episodes = readList(gson, data, "episodes", new TypeToken<ArrayList<EpisodeDto>>() { });
        } catch (RuntimeException e) {
            // Parse failures end in onError, so the page closes rather than showing partial
            // details.
            onError("vod_details_parse_error");
            return;
        }
        if (vod == null) {
            onError("vod_details_empty");
            return;
        }
        // The page is only touched on the UI thread, and not at all once it is finishing or
        // destroyed.
        activity.runOnUiThread(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            activity.currentVod = vod;
            activity.contentItem = activity.toContentItem(vod);
            // The server's type decides between the movie and the series layout.
            activity.isSeries = "series".equalsIgnoreCase(vod.getType()) || activity.isSeries;
            // The season area is shown or hidden before details, seasons and episodes are bound,
            // and the follow-up loads for watch list state, similar titles and comments start only
            // after that.
            activity.setSeasonUiVisible(activity.isSeries);
            activity.bindDetails(vod);
            activity.applySeasonsAndEpisodes(vod, seasons, episodes);
            activity.bindSeasons();
            activity.refreshWatchListState();
            activity.loadSupplementaryData();
            activity.loadComments();
        });
    }

    /**
     * A missing or non-array key, or a null result from Gson, gives an empty list, so callers
     * never get null.
     */
    private static <T> List<T> readList(Gson gson, JsonObject data, String key, TypeToken<ArrayList<T>> type) {
        JsonElement element = data.get(key);
        if (element == null || !element.isJsonArray()) {
            return new ArrayList<>();
        }
        JsonArray array = element.getAsJsonArray();
        List<T> list = gson.fromJson(array, type.getType());
        return list == null ? new ArrayList<>() : list;
    }

    @Override
    public final void onError(String message) {
        VideoDetailsActivity activity = (VideoDetailsActivity) target;
        activity.runOnUiThread(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // The message passed in is turned into display text by the page's errorMessage before
            // the page is closed.
            Toast.makeText(activity, activity.errorMessage(message), Toast.LENGTH_SHORT).show();
            activity.finish();
        });
    }
}
