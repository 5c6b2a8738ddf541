/*
 * Forwards a subscription lookup's JSON result, error text and subscribed flag to the activity's
 * UI thread, bundling them with the stored mode into one DispatchTask6.
 */
package unnamed;

import app.zaldero.com.Views.SubscriptionActivity;

import org.json.JSONObject;

public final class JsonResultCallback implements SummaryCallback {

    public final SubscriptionActivity activity;
    public final int mode;

    public JsonResultCallback(SubscriptionActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onResult(JSONObject result, String error, boolean isSubscribed) {
        int initialState = SubscriptionActivity.INITIAL_STATE;
        activity.runOnUiThread(new DispatchTask6(activity, mode, result, isSubscribed, error));
    }
}
