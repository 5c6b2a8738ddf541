package unnamed;

import org.json.JSONObject;

/**
 * Reads the error message of a JSON error answer: {"error": {"message": "..."}}, {"error": "..."}
 * or {"message": "..."}. message stays null when the answer holds none.
 */
public final class ErrorResponseParser implements JsonParser {
    public String message;

    @Override
    public final JsonParser fromJson(String json) throws CheckedAppException {
        try {
            JSONObject object = new JSONObject(json);
            JSONObject error = object.optJSONObject("error");
            if (error != null) {
                this.message = error.optString("message", null);
            } else if (object.has("error")) {
                this.message = object.optString("error", null);
            } else {
                this.message = object.optString("message", null);
            }
            return this;
        } catch (Exception e) {
            throw new CheckedAppException("Json conversion failed! " + e.getMessage(), e);
        }
    }
}
