package unnamed;

import com.android.volley.VolleyError;

/**
 * Failure of an API fetch: the Volley error, its HTTP status (-1 with no response) and a stale
 * cached body that may stand in for the answer (null when there is none).
 */
public interface ErrorHandler {
    void handleError(VolleyError error, int statusCode, String staleBody);
}
