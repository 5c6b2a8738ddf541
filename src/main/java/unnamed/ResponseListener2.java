package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * The answer of the profile avatar upload: kind 8 passes the server's JSON to the avatar screen's ChannelLoader
 * (kind 1), kind 16 reports the failure to it.
 */
public final class ResponseListener2 implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final Object target;
    public final byte kind;

    public ResponseListener2(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onResponse(JSONObject response) {
        ((ChannelLoader) target).onSuccess(response);
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        int status = error.networkResponse == null ? -1 : error.networkResponse.statusCode;
        ((ChannelLoader) target).onError("user_avatar_upload_error:" + status);
    }
}
