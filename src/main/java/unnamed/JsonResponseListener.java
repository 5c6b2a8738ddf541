/*
 * Receives JSON objects, plus a separate call once the response has finished.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonResponseListener {
    void onJsonReceived(JSONObject json);
    void onFinished();
}
