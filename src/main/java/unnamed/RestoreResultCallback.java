package unnamed;

import app.zaldero.com.Views.SubscriptionActivity;

import org.json.JSONObject;

/**
 * Kind 3: the end of a restore that re-sent the store's purchases to the server
 * (GooglePlaySyncManager.startSync). On the screen's UI thread the processing state ends, the
 * server's summary is applied and the outcome shown: restored only when the sync succeeded and
 * premium was restored.
 */
public final class RestoreResultCallback implements SyncCallback {
    public final SubscriptionActivity activity;
    public final byte kind;

    public RestoreResultCallback(SubscriptionActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onSyncResult(boolean success, boolean sessionChanged, boolean restored, JSONObject summary, String error) {
        activity.runOnUiThread(new MultiActionRunnable(activity, summary, success && restored, error));
    }
}
