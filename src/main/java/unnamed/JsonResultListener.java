package unnamed;

import org.json.JSONObject;

/** Answer of a JSON API call: the response body, or an error code. */
public interface JsonResultListener {
    void onResult(JSONObject json);

    void onError(String message);
}
