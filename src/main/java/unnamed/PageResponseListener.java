package unnamed;

import org.json.JSONObject;

/** Answer of a page-sections fetch: the page JSON, or an error code. */
public interface PageResponseListener {
    void onResponse(JSONObject response);

    void onError(String message);
}
