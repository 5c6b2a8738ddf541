/*
 * parse fills this object's fields and returns the same instance. Missing keys leave null strings,
 * an expiry of 0 and false. Malformed JSON becomes a ResponseParseException carrying the class
 * name and the raw text.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** The answer of an email-link sign-in: the tokens, the email and whether the user is new. */
public final class EmailLinkResponse implements ParsableResponse {
    public String idToken;
    public String refreshToken;
    public long expiresIn;
    public String email;
    public boolean newUser;

    @Override
    public final ParsableResponse parse(String json) throws ResponseParseException {
        try {
            JSONObject object = new JSONObject(json);
            idToken = object.optString("idToken", null);
            refreshToken = object.optString("refreshToken", null);
            // optLong also accepts a numeric string such as "3600".
            expiresIn = object.optLong("expiresIn", 0L);
            email = object.optString("email", null);
            newUser = object.optBoolean("isNewUser", false);
            return this;
        } catch (JSONException e) {
            throw JsonErrors.wrap(e, "EmailLinkResponse", json);
        }
    }
}
