package unnamed;

import app.zaldero.com.Views.SubscriptionActivity;

/**
 * The store product query of one subscription screen load has answered (message is "" on
 * success, else the store's reason): that load step is done. Answers of an older load are
 * ignored by onLoadStepDone.
 */
public final class SubscriptionResultTask implements Runnable {
    public final SubscriptionActivity activity;
    public final int requestId;
    public final String message;

    public SubscriptionResultTask(SubscriptionActivity activity, int requestId, String message) {
        this.activity = activity;
        this.requestId = requestId;
        this.message = message;
    }

    @Override
    public final void run() {
        activity.onLoadStepDone(requestId);
    }
}
