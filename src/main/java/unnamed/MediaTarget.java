package unnamed;

/** The title a scraped source plays: its TMDB and IMDb ids, kind, name, year, season and episode. */
public final class MediaTarget {
    public String tmdbId;
    public String imdbId;
    /** "movie" or "tv". */
    public String mediaType;
    public String title;
    public Object year;
    public int season;
    public int episode;
}
