package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Failure of a signed-in user's request (kind 0: library sync, kind 1: any user request). The
 * error is described with the caller's prefix, its status and the server's code; a 401 for the
 * stored user token also ends the user session (ApiClient.clearUserSessionOnUnauthorized).
 */
public final class UserRequestErrorListener implements Response.ErrorListener {
    public final ApiClient apiClient;
    public final ErrorCallback callback;
    public final String prefix;
    public final String accessToken;
    public final String baseUrl;
    public final byte kind;

    public UserRequestErrorListener(ApiClient apiClient, ErrorCallback callback, String prefix, String accessToken,
            String baseUrl, byte kind) {
        this.apiClient = apiClient;
        this.callback = callback;
        this.prefix = prefix;
        this.accessToken = accessToken;
        this.baseUrl = baseUrl;
        this.kind = kind;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String name = prefix == null || prefix.isEmpty()
                ? (kind == 0 ? "user_library_error" : "user_request_error")
                : (prefix.endsWith(":") ? prefix.substring(0, prefix.length() - 1) : prefix);
        callback.onError(apiClient.describeErrorWithCode(name, error, accessToken, baseUrl));
    }
}
