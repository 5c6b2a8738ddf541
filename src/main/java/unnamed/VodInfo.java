/*
 * Gson fills the private fields by reflection from the keys named in each SerializedName, and the
 * getters hand the values back unchanged. Being Serializable, a whole record can travel in an
 * Intent or Bundle. Nothing here chooses between the alternative title, overview or date fields,
 * so callers pick which one to show.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/** The details of one movie or series as the server sends them. */
public class VodInfo implements Serializable {
    @SerializedName("id")
    private long id;
    @SerializedName("unique_code")
    private String uniqueCode;
    @SerializedName("type")
    private String type;
    @SerializedName("title")
    private String title;
    @SerializedName("title_english")
    private String titleEnglish;
    @SerializedName("title_local")
    private String titleLocal;
    @SerializedName("title_original")
    private String titleOriginal;
    /**
     * Seven separate overview keys (the _fa, _en, mixed and plain ones) map to seven fields, and
     * any of them is null when the server leaves it out, so a reader has to check each for null or
     * empty.
     */
    @SerializedName("overview_fa")
    private String overviewFa;
    @SerializedName("description_fa")
    private String overviewFaAlt;
    @SerializedName("overview_fa_en")
    private String overviewFaEn;
    @SerializedName("overview_en")
    private String overviewEn;
    @SerializedName("description_en")
    private String overviewEnAlt;
    @SerializedName("overview")
    private String overviewAlt;
    @SerializedName("genres")
    private java.util.ArrayList<GenreItem> genres;
    @SerializedName("country_code")
    private String countryCode;
    @SerializedName("language_code")
    private String languageCode;
    /**
     * Boxed, so a missing release_year stays null rather than 0; the year can also arrive as text
     * in yearText and within the two date strings.
     */
    @SerializedName("release_year")
    private Integer releaseYear;
    @SerializedName("release_date")
    private String releaseDate;
    @SerializedName("first_air_date")
    private String firstAirDate;
    @SerializedName("year")
    private String yearText;
    /**
     * Both ratings are boxed Doubles: null means no rating was sent, which a primitive 0.0 could
     * not tell apart from a real zero.
     */
    @SerializedName("rating_imdb")
    private Double ratingImdb;
    @SerializedName("rating_tmdb")
    private Double ratingTmdb;
    /**
     * The primitive counts and the exclusive flag default to 0 or false when their key is absent
     * from the JSON.
     */
    @SerializedName("watcher_count")
    private int watcherCount;
    @SerializedName("comment_count")
    private int commentCount;
    @SerializedName("poster_url")
    private String posterUrl;
    @SerializedName("thumb_url")
    private String thumbUrl;
    @SerializedName("is_exclusive")
    private boolean exclusive;

    public final long getId() {
        return id;
    }

    public final String getUniqueCode() {
        return uniqueCode;
    }

    public final String getType() {
        return type;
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

    public final String getOverviewFa() {
        return overviewFa;
    }

    public final String getOverviewFaAlt() {
        return overviewFaAlt;
    }

    public final String getOverviewFaEn() {
        return overviewFaEn;
    }

    public final String getOverviewEn() {
        return overviewEn;
    }

    public final String getOverviewEnAlt() {
        return overviewEnAlt;
    }

    public final String getOverviewAlt() {
        return overviewAlt;
    }

    /**
     * Returns the parsed list itself, so a caller that edits it changes this record; it is null
     * when the genres key is missing.
     */
    public final java.util.ArrayList<GenreItem> getGenres() {
        return genres;
    }

    public final String getCountryCode() {
        return countryCode;
    }

    public final String getLanguageCode() {
        return languageCode;
    }

    public final Integer getReleaseYear() {
        return releaseYear;
    }

    public final String getReleaseDate() {
        return releaseDate;
    }

    public final String getFirstAirDate() {
        return firstAirDate;
    }

    public final String getYearText() {
        return yearText;
    }

    public final Double getRatingImdb() {
        return ratingImdb;
    }

    public final Double getRatingTmdb() {
        return ratingTmdb;
    }

    public final int getWatcherCount() {
        return watcherCount;
    }

    public final int getCommentCount() {
        return commentCount;
    }

    /**
     * The only setter, so the comment count is the only value that can change after parsing; every
     * other field keeps what the server sent.
     */
    public final void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public final String getPosterUrl() {
        return posterUrl;
    }

    public final String getThumbUrl() {
        return thumbUrl;
    }

    public final boolean isExclusive() {
        return exclusive;
    }

}
