package unnamed;

import app.zaldero.com.Views.SubscriptionActivity;

import org.json.JSONObject;

/**
 * The subscription screen as a listener of the billing side. Kind 0: a store purchase refresh
 * finished, so the screen reloads from the server. Kind 1: owner of the plan list adapter (its
 * row clicks reach the screen through activity). Kind 2: the billing client's purchase observer
 * while the screen is started (SessionHolder posts its results to activity).
 */
public final class PurchaseObserver implements SyncCallback {
    public final SubscriptionActivity activity;
    public final byte kind;

    public PurchaseObserver(SubscriptionActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onSyncResult(boolean success, boolean sessionChanged, boolean restored, JSONObject summary,
            String error) {
        final SubscriptionActivity activity = this.activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    activity.loadSubscriptionData(true, true);
                }
            }
        });
    }
}
