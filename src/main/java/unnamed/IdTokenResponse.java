/*
 * Parses a JSON token response into public fields and returns itself, so a call can be chained off
 * a new instance.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class IdTokenResponse implements JsonParser {
    public String idToken;
    public String refreshToken;
    public long expiresIn;
    public boolean newUser;
    public String temporaryProof;
    public String phoneNumber;

    @Override
    public final JsonParser fromJson(String json) throws CheckedAppException {
        try {
            JSONObject object = new JSONObject(json);
            // Absent string keys yield null through optString's null default before emptyToNull;
            // expiresIn falls back to 0 and isNewUser to false.
            this.idToken = StringUtils2.emptyToNull(object.optString("idToken", null));
            this.refreshToken = StringUtils2.emptyToNull(object.optString("refreshToken", null));
            this.expiresIn = object.optLong("expiresIn", 0L);
            StringUtils2.emptyToNull(object.optString("localId", null));
            this.newUser = object.optBoolean("isNewUser", false);
            this.temporaryProof = StringUtils2.emptyToNull(object.optString("temporaryProof", null));
            this.phoneNumber = StringUtils2.emptyToNull(object.optString("phoneNumber", null));
            return this;
        } catch (JSONException | NullPointerException e) {
            throw new CheckedAppException("Json conversion failed! " + e.getMessage(), e);
        }
    }
}
