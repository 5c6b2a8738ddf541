/*
 * Runnable that applies one subscription check result to a SubscriptionActivity. It first checks
 * that the activity is alive, that the result matches the current token and request, and that no
 * purchase is running unless forceRefresh is set. It then stores the returned summary, may save
 * the last plan id and refreshes the UI. Finally it either shows a success toast and reloads, or
 * shows a sync-status toast.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.zaldero.com.R;
import app.zaldero.com.Views.SubscriptionActivity;

import org.json.JSONObject;

public final class SubscriptionUpdateTask implements Runnable {
    public final SubscriptionActivity activity;
    public final String accessToken;
    public final long requestId;
    public final boolean forceRefresh;
    public final JSONObject subscriptionInfo;
    public final boolean purchased;
    public final boolean confirmed;
    public final boolean saveLastPlan;
    public final String planId;
    public final String syncStatus;

    public SubscriptionUpdateTask(SubscriptionActivity activity, String accessToken, long requestId, boolean forceRefresh, JSONObject subscriptionInfo, boolean purchased, boolean confirmed, boolean saveLastPlan, String planId, String syncStatus) {
        this.activity = activity;
        this.accessToken = accessToken;
        this.requestId = requestId;
        this.forceRefresh = forceRefresh;
        this.subscriptionInfo = subscriptionInfo;
        this.purchased = purchased;
        this.confirmed = confirmed;
        this.saveLastPlan = saveLastPlan;
        this.planId = planId;
        this.syncStatus = syncStatus;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int requestCode = SubscriptionActivity.REQUEST_CODE;
        // A finishing or destroyed activity receives no UI updates.
        if (this.activity.isFinishing() || this.activity.isDestroyed()) {
            return;
        }
        String storedToken = this.activity.sessionStore.getValue("user_auth_access_token");
        // Results for a different user or an outdated request are ignored.
        if (!TextUtils.equals(this.accessToken, storedToken) || this.requestId != this.activity.requestId) {
            return;
        }
        // While a purchase is in progress, only a forced refresh goes on, and it clears the
        // purchase state first.
        if (this.activity.purchaseInProgress && !this.forceRefresh) {
            return;
        }
        if (this.forceRefresh && this.activity.purchaseInProgress) {
            this.activity.resetPurchaseState();
        }
        // A null info keeps the summary already held by the activity.
        if (this.subscriptionInfo != null) {
            this.activity.summaryJson = this.subscriptionInfo;
        }
        // The plan id is saved only for a confirmed purchase with saveLastPlan set, and planId
        // must not be null when those flags are true. apply writes the preference asynchronously.
        if (this.purchased && this.confirmed && this.saveLastPlan && !this.planId.isEmpty()) {
            ((SharedPreferences) this.activity.entitlementStore.prefs).edit().putString("last_plan_id", this.planId).apply();
        }
        this.activity.refreshUi();
        // A confirmed purchase reloads the subscription and returns before the status toast. Any
        // other result shows the in-progress message only when syncStatus equals sync_in_progress;
        // otherwise, including a null syncStatus, it shows pending sync.
        if (this.purchased && this.confirmed) {
            this.activity.showToast(this.activity.getString(R.string.sub_purchase_success));
            this.activity.loadSubscription(true, true);
            return;
        }
        if ("sync_in_progress".equals(this.syncStatus)) {
            this.activity.showToast(this.activity.getString(R.string.sub_sync_in_progress));
        } else {
            this.activity.showToast(this.activity.getString(R.string.sub_purchase_pending_sync));
        }
    }
}
