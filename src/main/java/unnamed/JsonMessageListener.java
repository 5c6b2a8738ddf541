package unnamed;

import org.json.JSONObject;

/** Answer of a JSON API call: the response object, or an error code. */
public interface JsonMessageListener {
    void onJsonMessage(JSONObject response);

    void onError(String error);
}
