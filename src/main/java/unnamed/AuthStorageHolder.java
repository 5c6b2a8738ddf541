package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Answer of the purchase options fetch of the subscription screen (a SourcesCallback of
 * ApiClient.fetchCachedOrNetwork): the body is parsed and handed to the screen's DemPrimitive
 * callback. A failed fetch that still has a stale cached body uses that body; otherwise the
 * callback gets the error described with its status and the server's code.
 */
public final class AuthStorageHolder implements SourcesCallback {
    public final ApiClient apiClient;
    public final DemPrimitive callback;
    public final String accessToken;
    public final String baseUrl;

    public AuthStorageHolder(ApiClient apiClient, DemPrimitive callback, String accessToken, String baseUrl) {
        this.apiClient = apiClient;
        this.callback = callback;
        this.accessToken = accessToken;
        this.baseUrl = baseUrl;
    }

    @Override
    public final void onStringResponse(String body) {
        JSONObject response;
        try {
            response = new JSONObject(body);
        } catch (Exception e) {
            callback.onError("purchase_options_parse_error");
            return;
        }
        callback.onResponse(response);
    }

    @Override
    public final void handleError(VolleyError error, int statusCode, String staleBody) {
        if (!TextUtils.isEmpty(staleBody)) {
            onStringResponse(staleBody);
            return;
        }
        callback.onError(apiClient.describeErrorWithCode("purchase_options_error", error, accessToken, baseUrl));
    }
}
