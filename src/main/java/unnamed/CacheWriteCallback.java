package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cache check of a page section's items: a body is kept only when it says success and carries a
 * data (or items) array. On TV the body is only checked to be a JSON object.
 */
public final class CacheWriteCallback implements FetchCallback {
    public final ApiClient apiClient;
    public final byte kind;

    public CacheWriteCallback(ApiClient apiClient, byte kind) {
        this.apiClient = apiClient;
        this.kind = kind;
    }

    @Override
    public boolean isValid(String body) throws JSONException {
        if (apiClient.isTvDevice()) {
            return ApiClient.isJsonObjectText(body);
        }
        JSONObject root = new JSONObject(body);
        return root.optBoolean("success", false)
                && (root.optJSONArray("data") != null || root.optJSONArray("items") != null);
    }
}
