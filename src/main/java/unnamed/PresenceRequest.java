package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * JSON request of the API client, sent with the client's request headers for its access token. A
 * request given a body is a POST unless a method is named; one without a body is a GET. The
 * listener receives the response as a JSONObject.
 */
public final class PresenceRequest extends JsonObjectRequest {
    public final ApiClient apiClient;
    public final String accessToken;
    public final byte kind;

    public PresenceRequest(ApiClient apiClient, int method, String url, JSONObject body, Response.Listener listener,
            Response.ErrorListener errorListener, String accessToken, byte kind) {
        super(method, url, body, listener, errorListener);
        this.apiClient = apiClient;
        this.accessToken = accessToken;
        this.kind = kind;
    }

    public PresenceRequest(ApiClient apiClient, String url, Response.Listener listener,
            Response.ErrorListener errorListener, String accessToken, byte kind) {
        this(apiClient, Method.GET, url, null, listener, errorListener, accessToken, kind);
    }

    public PresenceRequest(ApiClient apiClient, String url, JSONObject body, Response.Listener listener,
            Response.ErrorListener errorListener, String accessToken) {
        this(apiClient, Method.POST, url, body, listener, errorListener, accessToken, (byte) -1);
    }

    public PresenceRequest(ApiClient apiClient, String url, JSONObject body, Response.Listener listener,
            Response.ErrorListener errorListener, String accessToken, byte kind) {
        this(apiClient, Method.POST, url, body, listener, errorListener, accessToken, kind);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        HashMap headers = apiClient.buildRequestHeaders(accessToken, getUrl());
        return (Map<String, String>) headers;
    }
}
