/*
 * Search request fields that Gson maps to the JSON keys named in each @SerializedName.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MediaSearchParams implements Serializable {
    @SerializedName("preset")
    private String preset;

    @SerializedName("q")
    private String query;

    @SerializedName("content_type")
    private String contentType;

    /**
     * These boxed fields stay null until set, and Gson leaves null fields out by default.
     */
    @SerializedName("is_animation")
    private Boolean isAnimation;

    @SerializedName("featured_only")
    private Boolean featuredOnly;

    @SerializedName("include_coming_soon")
    private Boolean includeComingSoon;

    @SerializedName("year")
    private Integer year;

    @SerializedName("sort")
    private String sort;

    /**
     * perPage is a primitive, so it is always written, as 0 when never set.
     */
    @SerializedName("per_page")
    private int perPage;

    /**
     * The lists start empty, so Gson writes them as empty arrays instead of leaving them out.
     */
    @SerializedName("genre_ids")
    private ArrayList<Integer> genreIds = new ArrayList<>();

    @SerializedName("genre_slugs")
    private ArrayList<String> genreSlugs = new ArrayList<>();

    @SerializedName("collection_ids")
    private ArrayList<Integer> collectionIds = new ArrayList<>();

    @SerializedName("collection_slugs")
    private ArrayList<String> collectionSlugs = new ArrayList<>();

    @SerializedName("people_ids")
    private ArrayList<Integer> peopleIds = new ArrayList<>();

    @SerializedName("unique_codes")
    private ArrayList<String> uniqueCodes = new ArrayList<>();

    @SerializedName("languages")
    private ArrayList<String> languages = new ArrayList<>();

    @SerializedName("countries")
    private ArrayList<String> countries = new ArrayList<>();
}
