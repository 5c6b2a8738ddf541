package unnamed;

import org.json.JSONObject;

/**
 * The receiver of one remote request's outcome (page-section items, VOD catalog, the channels
 * list retry): the raw body or the parsed JSON on success, an error key such as
 * "vod_network_error" or "page_section_items_network_error:<code>" on failure, or a bare failure
 * when no cached copy can stand in.
 */
public interface ErrorHandler2 {
    void onSuccess(String json);

    void onResult(JSONObject json);

    void onError(String errorKey);

    void onFailure();
}
