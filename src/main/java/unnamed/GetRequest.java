package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Text request of the API client. With a client it sends the client's request headers for its
 * access token (Authorization, platform, install and device headers); without one it is a plain
 * request with no extra headers. Bodies are read as UTF-8 unless the response names a charset.
 */
public final class GetRequest extends StringRequest {
    public final ApiClient apiClient;
    public final String accessToken;
    public final byte kind;

    /** A plain request to an outside address, with no API headers. */
    public GetRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.apiClient = null;
        this.accessToken = null;
        this.kind = -1;
    }

    public GetRequest(ApiClient apiClient, String url, Response.Listener listener, Response.ErrorListener errorListener,
            String accessToken, byte kind) {
        super(Method.GET, url, listener, errorListener);
        this.apiClient = apiClient;
        this.accessToken = accessToken;
        this.kind = kind;
    }

    public GetRequest(ApiClient apiClient, int method, String url, Response.Listener listener,
            Response.ErrorListener errorListener, String accessToken) {
        super(method, url, listener, errorListener);
        this.apiClient = apiClient;
        this.accessToken = accessToken;
        this.kind = -1;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        if (apiClient == null) {
            return super.getHeaders();
        }
        HashMap headers = apiClient.buildRequestHeaders(accessToken, getUrl());
        return (Map<String, String>) headers;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String body;
        try {
            body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            body = new String(response.data, StandardCharsets.UTF_8);
        }
        return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
    }
}
