package unnamed;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Success of a signed-in user's request (kind 0: any user request, kind 1: library sync): the
 * response goes to the callback. An answer that says success=false is reported as an error with
 * the server's code or message.
 */
public final class JsonSuccessListener implements Response.Listener<JSONObject> {
    public final ErrorCallback callback;
    public final byte kind;

    public JsonSuccessListener(ErrorCallback callback, byte kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response != null && !response.optBoolean("success", true)) {
            String code = response.optString("code", response.optString("message", ""));
            callback.onError(kind == 1 ? "user_library_sync_failed:" + code : "user_request_failed:" + code);
            return;
        }
        callback.onSuccess(response);
    }
}
