package unnamed;

/** A trending search query with how often it was searched. */
public final class SearchQuery {
    public String query;
    public int searchCount;

    public final String getQuery() {
        return query;
    }
}
