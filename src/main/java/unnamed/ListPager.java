package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One VOD title as the lists and cards show it (MediaDetails extends it with the details page's
 * fields): its code and type, title, artwork, year or release / first-air date, and rating. Read
 * through record-style accessors.
 */
public class ListPager implements Serializable {
    @SerializedName("unique_code")
    private String uniqueCode;
    @SerializedName("content_type")
    private String contentType;
    @SerializedName("title")
    private String title;
    @SerializedName("poster_url")
    private String posterUrl;
    @SerializedName("backdrop_url")
    private String backdropUrl;
    @SerializedName("year")
    private Integer year;
    @SerializedName("release_date")
    private String releaseDate;
    @SerializedName("first_air_date")
    private String firstAirDate;
    @SerializedName("rating")
    private Double rating;

    public final String uniqueCode() {
        return uniqueCode;
    }

    public final String contentType() {
        return contentType;
    }

    public final String title() {
        return title;
    }

    public final String posterUrl() {
        return posterUrl;
    }

    public final String backdropUrl() {
        return backdropUrl;
    }

    public final Integer year() {
        return year;
    }

    public final String releaseDate() {
        return releaseDate;
    }

    public final String firstAirDate() {
        return firstAirDate;
    }

    /** Whether the card shows its series marker: the title is a series (or a TV show). */
    public final boolean hasIndicator() {
        String type = contentType == null ? "" : contentType.toLowerCase(java.util.Locale.US);
        return type.contains("series") || type.equals("tv");
    }

    public final Double rating() {
        return rating;
    }
}
