package unnamed;

import org.json.JSONException;

/**
 * Decides whether a freshly fetched body is a usable answer worth keeping in the response cache.
 */
public interface FetchCallback {
    boolean isValid(String body) throws JSONException;
}
