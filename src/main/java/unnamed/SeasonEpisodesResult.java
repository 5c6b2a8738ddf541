package unnamed;

import android.text.TextUtils;

import app.zaldero.com.Views.VideoDetailsActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives one page of a season's episodes for the details page. Pages are gathered in order until
 * the last one arrives; the season's episodes are then kept and shown when the season is still the
 * selected one. A failure forgets the request, so choosing the season again asks once more.
 */
public final class SeasonEpisodesResult implements StringResultCallback {
    public final VideoDetailsActivity activity;
    public final ArrayList accumulated;
    public final SeasonEntry season;
    public final int page;
    public final int position;

    public SeasonEpisodesResult(VideoDetailsActivity activity, ArrayList accumulated, SeasonEntry season, int page,
                                int position) {
        this.activity = activity;
        this.accumulated = accumulated;
        this.season = season;
        this.page = page;
        this.position = position;
    }

    @Override
    public final void onSuccess(String response) {
        int lastPage = page;
        try {
            JsonObject root = JsonParser.parseString(TextUtils.isEmpty(response) ? "{}" : response).getAsJsonObject();
            JsonElement data = root.get("data");
            if (data != null && data.isJsonObject() && data.getAsJsonObject().get("items") != null) {
                data = data.getAsJsonObject().get("items");
            }
            if (data != null && data.isJsonArray()) {
                Gson gson = new Gson();
                JsonArray array = data.getAsJsonArray();
                for (JsonElement element : array) {
                    EpisodeDto episode = gson.fromJson(element, EpisodeDto.class);
                    if (episode != null) {
                        accumulated.add(episode);
                    }
                }
            }
            JsonElement meta = root.get("meta");
            if (meta != null && meta.isJsonObject() && meta.getAsJsonObject().get("last_page") != null) {
                lastPage = meta.getAsJsonObject().get("last_page").getAsInt();
            }
        } catch (RuntimeException e) {
            onError("vod_season_episodes_parse_error");
            return;
        }
        final boolean morePages = page < lastPage;
        activity.runOnUiThread(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // The following page is asked for with the same list, so the episodes stay in order.
            if (morePages) {
                activity.requestSeasonEpisodes(season, position, page + 1, accumulated);
                return;
            }
            List<EpisodeItem> items = new ArrayList<>();
            for (Object dto : accumulated) {
                items.add(activity.toEpisodeItem(activity.currentVod, (EpisodeDto) dto, season.getNumber()));
            }
            activity.episodesBySeason.put(season.getSeasonId(), items);
            if (activity.selectedSeasonCode == season.getSeasonId()) {
                activity.bindEpisodes(items);
            }
        });
    }

    @Override
    public final void onError(String message) {
        activity.runOnUiThread(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            activity.requestedSeasons.remove(season.getSeasonId());
            // The shown episodes are cleared only when the failed season is the selected one.
            if (activity.selectedSeasonCode == season.getSeasonId()) {
                activity.bindEpisodes(new ArrayList<>());
            }
            ToastUtils.showMessage(activity, null, activity.errorMessage(message), 0, 2400L);
        });
    }
}
