/*
 * Handles the result of an earlier string request. On success it passes the received string,
 * together with the stored url, cacheKey and body, to ApiClient.postEvent. Mode 0 passes false as
 * the final flag and every other mode passes true. On error, every mode forwards the message to
 * the listener.
 */
package unnamed;

import org.json.JSONObject;

public final class JsonRequestCallback implements StringResultCallback {
    public final byte mode;
    public final String url;
    public final String cacheKey;
    public final JSONObject body;
    public final JsonCallback listener;
    public final ApiClient api;

    public JsonRequestCallback(ApiClient api, String url, String cacheKey, JSONObject body, JsonCallback listener, byte mode) {
        this.mode = mode;
        this.url = url;
        this.cacheKey = cacheKey;
        this.body = body;
        this.listener = listener;
        this.api = api;
    }

    @Override
    public final void onSuccess(String s) {
        switch (this.mode) {
            case 0:
                JsonCallback cb1 = this.listener;
                api.postEvent(url, s, cacheKey, body, cb1, false);
                return;
            default:
                JsonCallback cb2 = this.listener;
                api.postEvent(url, s, cacheKey, body, cb2, true);
        }
    }

    @Override
    public final void onError(String errorMessage) {
        switch (this.mode) {
            case 0:
                // The listener may be null, and then the error is dropped without notice.
                if (this.listener != null) {
                    this.listener.onError(errorMessage);
                }
                return;
            default:
                if (this.listener != null) {
                    this.listener.onError(errorMessage);
                }
        }
    }
}
