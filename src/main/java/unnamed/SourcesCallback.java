package unnamed;

/**
 * The receiver of a cached-or-network API read (ApiClient.fetchCachedOrNetwork): the response
 * body on success; on failure the error with its status and, when the cache still holds one, the
 * stale body (ErrorHandler).
 */
public interface SourcesCallback extends ErrorHandler {
    void onStringResponse(String body);
}
