package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One title of a person's filmography on the person page: the title in its languages, slug,
 * artwork, release date, rating, runtime, genres, and the person's part in it (character, role
 * or job).
 */
public class CreditItem implements Serializable {

    @SerializedName("id")
    private long id;

    @SerializedName(value = "slug", alternate = {"unique_code"})
    private String slug;

    @SerializedName(value = "media_type", alternate = {"type"})
    private String mediaType;

    @SerializedName("title")
    private String title;

    @SerializedName(value = "title_local", alternate = {"title_fa", "title_persian"})
    private String persianTitle;

    @SerializedName(value = "title_english", alternate = {"title_en"})
    private String englishTitle;

    @SerializedName("title_original")
    private String originalTitle;

    @SerializedName(value = "poster_url", alternate = {"poster"})
    private String poster;

    @SerializedName(value = "backdrop_url", alternate = {"backdrop"})
    private String backdrop;

    @SerializedName(value = "release_date", alternate = {"first_air_date"})
    private String releaseDate;

    @SerializedName(value = "rating", alternate = {"rating_imdb", "rating_tmdb"})
    private double rating;

    /** Minutes; boxed so a missing runtime stays null. */
    @SerializedName("runtime")
    private Integer runtime;

    @SerializedName("genres")
    private ArrayList<Genre> genres;

    @SerializedName("character")
    private String character;

    @SerializedName("role")
    private String role;

    @SerializedName("job")
    private String job;

    public final long getId() {
        return id;
    }

    public final String getSlug() {
        return slug;
    }

    public final String getMediaType() {
        return mediaType;
    }

    public final String getTitle() {
        return title;
    }

    public final String getPersianTitle() {
        return persianTitle;
    }

    public final String getEnglishTitle() {
        return englishTitle;
    }

    public final String getOriginalTitle() {
        return originalTitle;
    }

    public final String getPoster() {
        return poster;
    }

    public final String getBackdrop() {
        return backdrop;
    }

    public final String getReleaseDate() {
        return releaseDate;
    }

    public final double getRating() {
        return rating;
    }

    public final Integer getRuntime() {
        return runtime;
    }

    public final ArrayList<Genre> getGenres() {
        return genres;
    }

    public final String getCharacter() {
        return character;
    }

    public final String getRole() {
        return role;
    }

    public final String getJob() {
        return job;
    }
}
