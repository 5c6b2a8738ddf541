package unnamed;

import java.lang.ref.WeakReference;

import app.zaldero.com.PlayerActivity;

/**
 * Leaves the player once the exit interstitial is over: kind 1 after the ad was dismissed, kind 2
 * when no ad could be shown. The activity is held weakly, and one that is already gone or cleaned
 * up is left alone.
 */
public final class ExitAction implements Runnable {
    public final WeakReference<PlayerActivity> activityRef;
    public final byte kind;

    public ExitAction(WeakReference<PlayerActivity> activityRef, byte kind) {
        this.activityRef = activityRef;
        this.kind = kind;
    }

    @Override
    public final void run() {
        PlayerActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || activity.isCleanupDone) {
            return;
        }
        activity.finishPlayback();
    }
}
