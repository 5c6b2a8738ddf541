package unnamed;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answer of the server to the upload of one Google Play purchase. The result is counted in the
 * run's tally and the chain goes on with the next purchase (uploadPurchases ends the run with
 * "session_changed" when the session changed meanwhile).
 */
public final class SyncUploadCallback {
    public final GooglePlaySyncManager manager;
    public final String expectedAccessToken;
    public final SyncCallback callback;
    public final SyncResult result;
    public final Purchase purchase;
    public final List<Purchase> purchases;
    public final int index;

    public SyncUploadCallback(GooglePlaySyncManager manager, String expectedAccessToken, SyncCallback callback,
            SyncResult result, Purchase purchase, List<Purchase> purchases, int index) {
        this.manager = manager;
        this.expectedAccessToken = expectedAccessToken;
        this.callback = callback;
        this.result = result;
        this.purchase = purchase;
        this.purchases = purchases;
        this.index = index;
    }

    public final void onSuccess(JSONObject response) {
        JSONObject sync = response == null ? null : response.optJSONObject("google_play_sync");
        JSONObject firstResult = null;
        if (sync != null) {
            JSONObject summary = sync.optJSONObject("summary");
            JSONObject capabilities = sync.optJSONObject("capabilities");
            if (summary != null) {
                result.subscriptionSummary = summary;
            }
            if (capabilities != null) {
                result.capabilities = capabilities;
            }
            JSONArray results = sync.optJSONArray("results");
            if (results != null && results.length() != 0) {
                firstResult = results.optJSONObject(0);
            }
        }
        // Each request carries one purchase, so only the first result counts; a missing
        // "success" counts as a failure.
        if (firstResult != null && firstResult.optBoolean("success", false)) {
            result.restoredCount++;
        } else {
            result.failureCount++;
            if (TextUtils.isEmpty((String) result.errorCode)) {
                String code = firstResult == null ? "" : firstResult.optString("error_code", "");
                String message = firstResult == null ? "" : firstResult.optString("error", "");
                result.errorCode = !TextUtils.isEmpty(code) ? code
                        : !TextUtils.isEmpty(message) ? message : "google_play_sync_invalid_response";
            }
        }
        manager.uploadPurchases(purchases, index + 1, result, expectedAccessToken, callback);
    }

    public final void onError(String error) {
        result.failureCount++;
        // Only the first error of a run is kept.
        if (TextUtils.isEmpty((String) result.errorCode)) {
            result.errorCode = TextUtils.isEmpty(error) ? "google_play_sync_failed" : error;
        }
        manager.uploadPurchases(purchases, index + 1, result, expectedAccessToken, callback);
    }
}
