package unnamed;

import org.json.JSONObject;

/** Receives a JSON answer, or the error text when the request failed. */
public interface JsonCallback {
    void onJsonResult(JSONObject result);

    void onError(String error);
}
