package unnamed;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Two error roles of the API client, chosen by constructor.
 * Challenge role: a 409 "install_key_pinned" on a first try clears the install identity and asks
 * for a new challenge once; any other failure goes to the challenge callback with its status.
 * Page-sections role: the answer of a cached section fetch. A body is parsed and handed to the
 * page listener (a stale body served on failure likewise); a failure with no usable body (or a
 * 409 on a feed) is reported as "&lt;prefix&gt;network_error:&lt;status&gt;".
 */
public final class ChallengeErrorHandler implements Response.ErrorListener, SourcesCallback, JsonResponseListener {
    public final ApiClient apiClient;
    public final boolean flag;
    public final String text;
    public final InstallAuthCallback challengeCallback;
    public final PageResponseListener pageListener;

    public ChallengeErrorHandler(ApiClient apiClient, boolean retried, String baseUrl, InstallAuthCallback callback) {
        this.apiClient = apiClient;
        this.flag = retried;
        this.text = baseUrl;
        this.challengeCallback = callback;
        this.pageListener = null;
    }

    public ChallengeErrorHandler(ApiClient apiClient, boolean isFeed, PageResponseListener listener, String cachePrefix) {
        this.apiClient = apiClient;
        this.flag = isFeed;
        this.text = cachePrefix;
        this.challengeCallback = null;
        this.pageListener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        int status = apiClient.getStatusCode(error);
        if (challengeCallback == null) {
            handleError(error, status, bodyOf(error));
            return;
        }
        if (!flag && status == 409) {
            JSONObject body = ApiClient.parseErrorBody(error);
            if (body != null && TextUtils.equals("install_key_pinned", body.optString("code", ""))) {
                apiClient.clearInstallIdentity();
                apiClient.requestChallenge(text, challengeCallback, true);
                return;
            }
        }
        challengeCallback.onError("challenge request error:" + status);
    }

    @Override
    public void onStringResponse(String body) {
        apiClient.parseJsonAsync(flag, body, this);
    }

    @Override
    public void handleError(VolleyError error, int status, String staleBody) {
        if ((flag && status == 409) || TextUtils.isEmpty(staleBody)) {
            pageListener.onError(text + "network_error:" + status);
            return;
        }
        apiClient.parseJsonAsync(flag, staleBody, this);
    }

    @Override
    public void onJsonReceived(JSONObject json) {
        pageListener.onResponse(json);
    }

    @Override
    public void onFinished() {
        pageListener.onError(text + "parse_error");
    }

    private static String bodyOf(VolleyError error) {
        NetworkResponse response = error != null ? error.networkResponse : null;
        if (response == null || response.data == null) {
            return null;
        }
        return new String(response.data, StandardCharsets.UTF_8);
    }
}
