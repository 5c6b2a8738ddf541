/*
 * Fetches a result for a key and parameters, completing through a Continuation3.
 */
package unnamed;

public interface ConfigFetcher {
    Object fetch(String key, FetchParams params, Continuation3 continuation);
}
