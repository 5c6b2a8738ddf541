package unnamed;

import android.text.TextUtils;

import app.zaldero.com.Views.SubscriptionActivity;

import org.json.JSONObject;

/**
 * Kind 1: the end of a restore without store products, which asks the server for the account's
 * subscription summary again. On the screen's UI thread the processing state ends, the summary is
 * applied and the outcome shown: restored only when the summary came without error and shows a
 * subscription.
 */
public final class SubscriptionRestoreCallback implements SummaryCallback {
    public final SubscriptionActivity activity;
    public final byte kind;

    public SubscriptionRestoreCallback(SubscriptionActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onResult(JSONObject summary, String error, boolean isSubscribed) {
        activity.runOnUiThread(new MultiActionRunnable(activity, summary, TextUtils.isEmpty(error) && activity.subscriptionPrefs.isPremium(), error));
    }
}
