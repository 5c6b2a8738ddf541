package unnamed;

import android.text.TextUtils;

import com.android.volley.Response;

import java.security.KeyPair;

import org.json.JSONObject;

/**
 * Receives the server's install challenge (challenge id and nonce) and answers it: the nonce is
 * signed with the install key and sent to the verify endpoint. A challenge without an id or nonce
 * fails the waiting callers.
 */
public final class ChallengeResponseListener implements Response.Listener<JSONObject> {
    public final ApiClient apiClient;
    public final InstallAuthCallback callback;
    public final String baseUrl;
    public final String installUuid;
    public final KeyPair keyPair;

    public ChallengeResponseListener(ApiClient apiClient, InstallAuthCallback callback, String baseUrl, String installUuid,
                                     KeyPair keyPair) {
        this.apiClient = apiClient;
        this.callback = callback;
        this.baseUrl = baseUrl;
        this.installUuid = installUuid;
        this.keyPair = keyPair;
    }

    @Override
    public final void onResponse(JSONObject response) {
        JSONObject data = response != null && response.optJSONObject("data") != null ? response.optJSONObject("data") : response;
        int challengeId = data != null ? data.optInt("challenge_id", 0) : 0;
        String nonce = data != null ? data.optString("nonce", "") : "";
        if (challengeId <= 0 || TextUtils.isEmpty(nonce)) {
            callback.onError("challenge_invalid_response");
            return;
        }
        apiClient.signChallenge(baseUrl, installUuid, keyPair, challengeId, nonce, callback);
    }
}
