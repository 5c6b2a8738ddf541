package unnamed;

import org.json.JSONObject;

/**
 * Token waiter of an API post (presence start, heartbeat and stop): with the token the body is
 * posted to api/v1/&lt;path&gt;. Kind 0 is a first try, which may retry once after an auth error;
 * any other kind is that retry. A token error goes straight to the callback.
 */
public final class PresenceRequestCallback implements StringResultCallback {
    public final ApiClient apiClient;
    public final String baseUrl;
    public final String path;
    public final JSONObject body;
    public final ErrorCallback callback;
    public final byte kind;

    public PresenceRequestCallback(ApiClient apiClient, String baseUrl, String path, JSONObject body,
            ErrorCallback callback, byte kind) {
        this.apiClient = apiClient;
        this.baseUrl = baseUrl;
        this.path = path;
        this.body = body;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onSuccess(String token) {
        apiClient.postApiJson(baseUrl, token, path, body, callback, kind == 0);
    }

    @Override
    public void onError(String error) {
        callback.onError(error);
    }
}
