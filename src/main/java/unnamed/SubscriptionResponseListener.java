/*
 * Holds a subscription request's activity, request id and source tag until the response arrives.
 * It then hands them, with the response's status, data and success flag, to SubscriptionResultTask
 * on the activity's UI thread, whatever thread delivers the callback.
 */
package unnamed;

import app.zaldero.com.Views.SubscriptionActivity;

public final class SubscriptionResponseListener implements ResponseCallback {
    public final SubscriptionActivity activity;
    public final long requestId;
    public final String sourceTag;

    public SubscriptionResponseListener(SubscriptionActivity activity, long requestId, String sourceTag) {
        this.activity = activity;
        this.requestId = requestId;
        this.sourceTag = sourceTag;
    }

    @Override
    public void onResponse(String status, org.json.JSONObject data, boolean isSuccess) {
        int requestCounter = SubscriptionActivity.requestCounter;
        // runOnUiThread runs the task immediately when called on the UI thread and otherwise posts
        // it to the UI thread's queue.
        this.activity.runOnUiThread(new SubscriptionResultTask(activity, requestId, sourceTag, data, isSuccess, status));
    }
}
