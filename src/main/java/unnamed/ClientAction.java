package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cache check of the reads that ResponseHandler starts: a fetched body is kept in the response
 * cache only when it is a usable answer. Kind 1: the channels asked for by code (success and a
 * data array); kind 2: the radio hub (success). On TV the body is only checked to be a JSON object.
 */
public final class ClientAction implements FetchCallback {
    public final ApiClient apiClient;
    public final byte kind;

    public ClientAction(ApiClient apiClient, byte kind) {
        this.apiClient = apiClient;
        this.kind = kind;
    }

    @Override
    public boolean isValid(String body) throws JSONException {
        if (apiClient.isTvDevice()) {
            return ApiClient.isJsonObjectText(body);
        }
        JSONObject root = new JSONObject(body);
        if (kind == 1) {
            return root.optBoolean("success", false) && root.optJSONArray("data") != null;
        }
        return root.optBoolean("success", false);
    }
}
