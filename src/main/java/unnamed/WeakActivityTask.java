package unnamed;

import java.lang.ref.WeakReference;

import app.zaldero.com.PlayerActivity;

/**
 * Runs on a weakly held player. Kind 0 follows the entry interstitial (shown, skipped or failed):
 * the live channel starts playing, unless the player has gone away meanwhile.
 */
public final class WeakActivityTask implements Runnable {
    public final WeakReference<PlayerActivity> activityRef;
    public final byte kind;

    public WeakActivityTask(WeakReference<PlayerActivity> activityRef, byte kind) {
        this.activityRef = activityRef;
        this.kind = kind;
    }

    @Override
    public final void run() {
        PlayerActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || activity.isDestroyRequested) {
            return;
        }
        activity.playCurrentSource();
    }
}
