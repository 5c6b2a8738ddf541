package unnamed;

import org.json.JSONObject;

/**
 * Receives the subscription summary of the signed-in user: the summary (null when none could be
 * had), an error code ("" on success) and whether the summary was had without error (not whether
 * it shows a subscription).
 */
public interface SummaryCallback {
    void onResult(JSONObject summary, String error, boolean isSubscribed);
}
