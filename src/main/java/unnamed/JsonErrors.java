package unnamed;

import org.json.JSONException;

/** Turns a JSON failure of a sign-in response into the parse exception the response reader throws. */
public final class JsonErrors {
    private JsonErrors() {
    }

    /** The message names the response type (tag) that failed and the body it was given. */
    public static ResponseParseException wrap(JSONException cause, String tag, String body) {
        return new ResponseParseException("Failed to parse " + tag + " for string [" + body + "] with exception: "
                + cause.getMessage(), cause);
    }
}
