package unnamed;

/** The answer of a search request: the parsed result, or that none could be had. */
public interface SimpleCallback {
    void onResult(SearchResult result);

    void onFailure();
}
