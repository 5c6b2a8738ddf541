package unnamed;

import org.json.JSONObject;

/**
 * Result of an authenticated JSON call of the API client (presence, library sync, user requests):
 * the response body, or an error code such as "user_not_logged_in" or "prefix:status[:code]".
 */
public interface ErrorCallback {
    void onSuccess(JSONObject response);

    void onError(String error);
}
