package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One title of the cinema home rows (series, latest episodes, featured banner, top list): ids,
 * titles, artwork, genre and info lines, rating and an optional label. JSON keys are snake_case.
 */
public class CinemaItem implements Serializable {
    @SerializedName("id")
    public long id;
    @SerializedName("series_id")
    public long seriesId;
    @SerializedName("title")
    public String title;
    @SerializedName("episode_title")
    public String episodeTitle;
    @SerializedName("caption")
    public String caption;
    @SerializedName("content_type")
    public String contentType;
    @SerializedName("poster_url")
    public String posterUrl;
    @SerializedName("backdrop_url")
    public String backdropUrl;
    @SerializedName("cover_url")
    public String coverUrl;
    @SerializedName("thumbnail_url")
    public String thumbnailUrl;
    @SerializedName("sources_title")
    public String sourcesTitle;
    @SerializedName("genre")
    public String genre;
    @SerializedName("info")
    public String info;
    @SerializedName("summary")
    public String summary;
    @SerializedName("rating")
    public Double rating;
    @SerializedName("label")
    public String label;
}
