package unnamed;

import org.json.JSONObject;

/**
 * Receives a JSON answer, or an error key such as "...parse_error" when the answer could not be
 * read.
 */
public interface JsonListener {
    void onResponse(JSONObject response);

    void onError(String error);
}
