/*
 * Parses an account lookup's JSON answer into a list of user objects. The same list is emptied and
 * refilled on each call, and the response returns itself; malformed JSON is rethrown through
 * JsonErrors.wrap.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The answer of an account lookup: one JSON object per user found. */
public final class AccountInfoResponse implements ParsableResponse {
    public final List<JSONObject> users = new ArrayList<>();

    @Override
    public final ParsableResponse parse(String json) throws ResponseParseException {
        try {
            users.clear();
            // optJSONArray gives null when "users" is absent or not an array, so such an answer
            // yields an empty list rather than an error.
            JSONArray array = new JSONObject(json).optJSONArray("users");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    users.add(array.getJSONObject(i));
                }
            }
            return this;
        } catch (JSONException e) {
            throw JsonErrors.wrap(e, "AccountInfoResponse", json);
        }
    }
}
