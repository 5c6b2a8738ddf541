package unnamed;

import org.json.JSONObject;

/**
 * Receives the subscription summary of the signed-in user: the summary (null when none could be
 * had), an error code (null on success) and whether the user has a subscription.
 */
public interface SummaryCallback {
    void onResult(JSONObject summary, String error, boolean isSubscribed);
}
