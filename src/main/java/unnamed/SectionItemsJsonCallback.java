package unnamed;

import org.json.JSONObject;

/**
 * Receives the JSON answer of a section-items request (f) or its error text (onError); the
 * request helpers call these on the handler they were given.
 */
public interface SectionItemsJsonCallback {
    void f(JSONObject json);

    void onError(String message);
}
