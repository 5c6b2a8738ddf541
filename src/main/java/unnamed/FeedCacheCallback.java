package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cache check of page sections: a body is kept only when it says success and carries a sections
 * array (a feed page may carry items instead). On TV the body is only checked to be a JSON object.
 */
public final class FeedCacheCallback implements FetchCallback {
    public final byte kind;
    public final ApiClient apiClient;
    public final boolean isFeed;

    public FeedCacheCallback(byte kind, ApiClient apiClient, boolean isFeed) {
        this.kind = kind;
        this.apiClient = apiClient;
        this.isFeed = isFeed;
    }

    @Override
    public boolean isValid(String body) throws JSONException {
        if (apiClient.isTvDevice()) {
            return ApiClient.isJsonObjectText(body);
        }
        JSONObject root = new JSONObject(body);
        return root.optBoolean("success", false)
                && (root.optJSONArray("sections") != null || (isFeed && root.optJSONArray("items") != null));
    }
}
