package unnamed;

import app.zaldero.com.Views.SubscriptionActivity;

/**
 * Safety net of one subscription screen load: when some step never reported back, the load is
 * ended after the delay as if every step had finished. A newer load makes it do nothing.
 */
public final class LoadTimeoutTask implements Runnable {
    public final SubscriptionActivity activity;
    public final int requestId;

    public LoadTimeoutTask(SubscriptionActivity activity, int requestId) {
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        if (!activity.isCurrentRequest(requestId) || !activity.loading) {
            return;
        }
        activity.pendingLoads = 1;
        activity.onLoadStepDone(requestId);
    }
}
