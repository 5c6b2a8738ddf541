package unnamed;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Answer of a VOD comment post (the comment sheet of the details screen). The posted comment comes
 * back under "data" and goes to the sheet's listener; an answer without it, one that says
 * success=false, a failed request, or an answer that arrives after the user signed out or
 * switched accounts is reported as an error instead.
 */
public final class CommentSuccessListener implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final ApiClient client;
    public final String baseUrl;
    public final String accessToken;
    public final String userId;
    public final PushTokenManager listener;
    public final String contentId;

    public CommentSuccessListener(ApiClient client, String baseUrl, String accessToken, String userId,
            PushTokenManager listener, String contentId) {
        this.client = client;
        this.baseUrl = baseUrl;
        this.accessToken = accessToken;
        this.userId = userId;
        this.listener = listener;
        this.contentId = contentId;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (!TextUtils.equals(accessToken, client.getAccessToken())) {
            listener.onError("session_changed");
            return;
        }
        if (response == null || !response.optBoolean("success", true) || response.optJSONObject("data") == null) {
            String code = response == null ? "" : response.optString("code", response.optString("message", ""));
            listener.onError(TextUtils.isEmpty(code) ? "vod_comment_error" : "vod_comment_error:" + code);
            return;
        }
        listener.onResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onError(client.describeErrorWithCode("vod_comment_error", error, accessToken, baseUrl));
    }
}
