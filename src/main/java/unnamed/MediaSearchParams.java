package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public class MediaSearchParams implements Serializable {
    @JsonName("preset")
    private String preset;

    @JsonName("q")
    private String query;

    @JsonName("content_type")
    private String contentType;

    @JsonName("is_animation")
    private Boolean isAnimation;

    @JsonName("featured_only")
    private Boolean featuredOnly;

    @JsonName("include_coming_soon")
    private Boolean includeComingSoon;

    @JsonName("year")
    private Integer year;

    @JsonName("sort")
    private String sort;

    @JsonName("per_page")
    private int perPage;

    @JsonName("genre_ids")
    private ArrayList<Integer> genreIds = new ArrayList<>();

    @JsonName("genre_slugs")
    private ArrayList<String> genreSlugs = new ArrayList<>();

    @JsonName("collection_ids")
    private ArrayList<Integer> collectionIds = new ArrayList<>();

    @JsonName("collection_slugs")
    private ArrayList<String> collectionSlugs = new ArrayList<>();

    @JsonName("people_ids")
    private ArrayList<Integer> peopleIds = new ArrayList<>();

    @JsonName("unique_codes")
    private ArrayList<String> uniqueCodes = new ArrayList<>();

    @JsonName("languages")
    private ArrayList<String> languages = new ArrayList<>();

    @JsonName("countries")
    private ArrayList<String> countries = new ArrayList<>();
}
