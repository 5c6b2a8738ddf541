/*
 * A season record filled by Gson from season_id, number and the four title keys, and Serializable
 * so it can be passed whole through Java serialization. Only the id, number and main title have
 * setters.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/** One season of a series. */
public class SeasonEntry implements Serializable {
    @SerializedName("season_id")
    private long seasonId;
    @SerializedName("number")
    private int number;
    @SerializedName("title")
    private String title;
    @SerializedName("title_english")
    private String titleEnglish;
    @SerializedName("title_local")
    private String titleLocal;
    @SerializedName("title_original")
    private String titleOriginal;

    /**
     * Keys the details page's per-season episode map and is compared with its selected season
     * code.
     */
    public final long getSeasonId() {
        return seasonId;
    }

    /**
     * Goes into the episodes request path and into each episode item built for the season.
     */
    public final int getNumber() {
        return number;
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

    public final void setSeasonId(long seasonId) {
        this.seasonId = seasonId;
    }

    public final void setNumber(int number) {
        this.number = number;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
