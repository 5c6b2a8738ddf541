package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Kind 10: the radio hub request of the radio tab. It first waits for the API access token
 * (withAccessToken), then reads api/v1/radio/hub (the popular stations, the country menu and the
 * stations of menuKey, or of the server's default when menuKey is null) through the API cache, and
 * hands the answer (a JSON object), or the error, to callback. A failed read whose stale body is
 * still cached answers with that body.
 */
public final class RadioRequestTask implements StringResultCallback, SourcesCallback {
    public final ApiClient api;
    public final String endpoint;
    public final String menuKey;
    public final ErrorCallback callback;
    public final byte kind;

    public RadioRequestTask(ApiClient api, String endpoint, String menuKey, ErrorCallback callback, byte kind) {
        this.api = api;
        this.endpoint = endpoint;
        this.menuKey = menuKey;
        this.callback = callback;
        this.kind = kind;
    }

    /** The access token arrived: the hub is read with it. */
    @Override
    public final void onSuccess(String accessToken) {
        Uri.Builder builder = Uri.parse(ApiClient.ensureTrailingSlash(endpoint) + "api/v1/radio/hub").buildUpon();
        builder.appendQueryParameter("popular_limit", "15");
        if (!TextUtils.isEmpty(menuKey)) {
            builder.appendQueryParameter("selected_key", menuKey);
        }
        String url = builder.build().toString();
        api.fetchCachedOrNetwork(endpoint, accessToken, url, api.buildApiCacheKey(accessToken, url),
                api.cacheTtlFor(url), true, false, null, this);
    }

    /** No token (or the hub read failed without a cached body). */
    @Override
    public final void onError(String message) {
        callback.onError(TextUtils.isEmpty(message) ? "radio_hub_error" : message);
    }

    @Override
    public final void onStringResponse(String body) {
        JSONObject answer;
        try {
            answer = new JSONObject(TextUtils.isEmpty(body) ? "{}" : body);
        } catch (Exception e) {
            callback.onError("radio_hub_parse_error");
            return;
        }
        callback.onSuccess(answer);
    }

    @Override
    public final void handleError(VolleyError error, int statusCode, String staleBody) {
        if (!TextUtils.isEmpty(staleBody)) {
            onStringResponse(staleBody);
            return;
        }
        onError(statusCode > 0 ? "radio_hub_error:" + statusCode : "radio_hub_error");
    }
}
