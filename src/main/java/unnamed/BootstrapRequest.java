package unnamed;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * GET of the bootstrap document. It carries the client's request headers for the access token,
 * with the language and country the caller asked for in place of the stored ones.
 */
public final class BootstrapRequest extends JsonObjectRequest {
    public final ApiClient apiClient;
    public final String accessToken;
    public final String languageCode;
    public final String countryCode;

    public BootstrapRequest(ApiClient apiClient, String url, Response.Listener listener,
            Response.ErrorListener errorListener, String accessToken, String languageCode, String countryCode) {
        super(Method.GET, url, null, listener, errorListener);
        this.apiClient = apiClient;
        this.accessToken = accessToken;
        this.languageCode = languageCode;
        this.countryCode = countryCode;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        HashMap headers = apiClient.buildRequestHeaders(accessToken, getUrl());
        if (!TextUtils.isEmpty(languageCode)) {
            headers.put("X-App-Language", languageCode);
        }
        if (!TextUtils.isEmpty(countryCode)) {
            headers.put("X-App-Country-Code", countryCode.trim().toUpperCase(Locale.US));
        }
        return (Map<String, String>) headers;
    }
}
