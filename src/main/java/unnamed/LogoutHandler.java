package unnamed;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener of the sign-out call. The local session is already gone, so a failure is only
 * logged; describeError still clears a session that the same token would leave behind on a 401.
 */
public final class LogoutHandler implements Response.ErrorListener {
    public final ApiClient apiClient;
    public final RequestTag requestTag;
    public final String accessToken;
    public final String baseUrl;
    public final byte kind;

    public LogoutHandler(ApiClient apiClient, RequestTag requestTag, String accessToken, String baseUrl, byte kind) {
        this.apiClient = apiClient;
        this.requestTag = requestTag;
        this.accessToken = accessToken;
        this.baseUrl = baseUrl;
        this.kind = kind;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.w(requestTag.tag(), apiClient.describeError("user_logout_error", error, accessToken, baseUrl));
    }
}
