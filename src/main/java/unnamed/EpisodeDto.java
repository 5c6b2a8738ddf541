/*
 * Gson fills the private fields by their JSON keys, and the object is read only through getters.
 * With no setters, values come only from deserialization, and keys missing from the JSON leave 0,
 * false or null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/** One episode of a series as the server sends it. */
public class EpisodeDto implements Serializable {
    @SerializedName("episode_id")
    private long episodeId;
    @SerializedName("episode_code")
    private String episodeCode;
    @SerializedName("episode_number")
    private int episodeNumber;
    @SerializedName("season_id")
    private long seasonId;
    /**
     * A nested season object, kept beside the bare season_id; the two are not checked against each
     * other here.
     */
    @SerializedName("season")
    private SeasonEntry season;
    @SerializedName("thumb")
    private String thumb;
    @SerializedName("title")
    private String title;
    /**
     * Four title variants are kept as sent; choosing which one to show is left to callers.
     */
    @SerializedName("title_english")
    private String titleEnglish;
    @SerializedName("title_local")
    private String titleLocal;
    @SerializedName("title_original")
    private String titleOriginal;
    /**
     * Read through isPremium; it stays false when the key is absent.
     */
    @SerializedName("is_premium")
    private boolean premium;

    public final long getEpisodeId() {
        return episodeId;
    }

    public final String getEpisodeCode() {
        return episodeCode;
    }

    public final int getEpisodeNumber() {
        return episodeNumber;
    }

    public final long getSeasonId() {
        return seasonId;
    }

    public final SeasonEntry getSeason() {
        return season;
    }

    public final String getThumb() {
        return thumb;
    }

    public final String getTitle() {
        return title;
    }

    public final String getTitleEnglish() {
        return titleEnglish;
    }

    public final String getTitleLocal() {
        return titleLocal;
    }

    public final String getTitleOriginal() {
        return titleOriginal;
    }

    public final boolean isPremium() {
        return premium;
    }

}
