package unnamed;

import android.content.Context;

/**
 * A load of the exit interstitial posted to the main thread: kind 3 is a load asked for from
 * another thread (its retry count starts over), kind 4 a retry after a failed load (the count
 * goes on).
 */
public final class ContextTask implements Runnable {
    public final Context context;
    public final byte kind;

    public ContextTask(Context context, byte kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 4) {
            ExitAdManager.retryTask = null;
            ExitAdManager.loadInternal(context, false);
            return;
        }
        ExitAdManager.loadInternal(context, true);
    }
}
