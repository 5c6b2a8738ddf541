package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** A token request of the secure-token endpoint; kind 10 trades a refresh token for new tokens. */
public final class TokenRequest {
    public final String refreshToken;
    public final byte kind;

    public TokenRequest(String refreshToken, byte kind) {
        this.refreshToken = refreshToken;
        this.kind = kind;
    }

    public final String toJson() {
        try {
            return new JSONObject().put("grantType", "refresh_token").put("refreshToken", refreshToken).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
