package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A signed-in user's tokens: the refresh token, the access (ID) token, its lifetime in seconds,
 * its type and when it was issued (ms). The stored form is a JSON object (toJson / parse).
 */
public final class TokenData {
    /** A token this close to its end (ms) already counts as expired. */
    public static final long EXPIRY_MARGIN_MS = 5 * 60 * 1000L;

    public String refreshToken;
    public String accessToken;
    public Long expiresIn;
    public String tokenType;
    public long issuedAt;

    public TokenData() {
        this.issuedAt = System.currentTimeMillis();
    }

    public TokenData(String refreshToken, String accessToken, Long expiresIn, String tokenType) {
        this(refreshToken, accessToken, expiresIn, tokenType, System.currentTimeMillis());
    }

    public TokenData(String refreshToken, String accessToken, Long expiresIn, String tokenType, long issuedAt) {
        this.refreshToken = refreshToken;
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
        this.tokenType = tokenType;
        this.issuedAt = issuedAt;
    }

    /** Valid while there is an access token and its lifetime has not (nearly) run out. */
    public final boolean isValid() {
        if (TextUtils.isEmpty(accessToken) || expiresIn == null) {
            return false;
        }
        return System.currentTimeMillis() + EXPIRY_MARGIN_MS < issuedAt + expiresIn * 1000L;
    }

    public final String toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("refresh_token", refreshToken);
            json.put("access_token", accessToken);
            json.put("expires_in", expiresIn);
            json.put("token_type", tokenType);
            json.put("issued_at", issuedAt);
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException("Failed to write tokens", e);
        }
    }

    /** Reads the stored JSON form; a value that is not such JSON gives IllegalArgumentException. */
    public static TokenData parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            return new TokenData(object.optString("refresh_token", null), object.optString("access_token", null),
                    object.has("expires_in") ? Long.valueOf(object.optLong("expires_in")) : null,
                    object.optString("token_type", "Bearer"), object.optLong("issued_at", 0L));
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid token data", e);
        }
    }
}
