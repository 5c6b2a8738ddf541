package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener of the request that dismisses a playback session on the server: the failure,
 * as a message with the HTTP status when there is one, goes to the result relay.
 */
public final class DismissErrorHandler implements Response.ErrorListener {
    public final ApiClient apiClient;
    public final ResultRelay relay;
    public final String token;
    public final String baseUrl;
    public final byte kind;

    public DismissErrorHandler(ApiClient apiClient, ResultRelay relay, String token, String baseUrl, byte kind) {
        this.apiClient = apiClient;
        this.relay = relay;
        this.token = token;
        this.baseUrl = baseUrl;
        this.kind = kind;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        NetworkResponse response = error == null ? null : error.networkResponse;
        String message = response != null ? "http_" + response.statusCode : "network_error";
        relay.onError(message);
    }
}
