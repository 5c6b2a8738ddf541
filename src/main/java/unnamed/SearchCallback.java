package unnamed;

/**
 * The Search screen's receiver of a search answer (DemPrimitive kind 11). ApiClient.search delivers through
 * SimpleCallback's names; they lead here.
 */
public interface SearchCallback extends SimpleCallback {
    void onSearchResult(SearchResult result);

    void onSearchFailed();

    @Override
    default void onResult(SearchResult result) {
        onSearchResult(result);
    }

    @Override
    default void onFailure() {
        onSearchFailed();
    }
}
