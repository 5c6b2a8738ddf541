package unnamed;

import android.app.Activity;

/**
 * Kind 0: after a rewarded ad was watched to the end and the unlock was stored (RewardAdManager via
 * DispatchRunnable3 kind 27, UnlockHelper via DispatchTask), the screen's unlocked action runs on its UI
 * thread (the caller runs it directly instead when the screen is already going away: the action
 * always runs once).
 */
public final class UnlockRunnable implements Runnable {
    /** The reward manager that stored the unlock (RewardAdManager or UnlockHelper). */
    public final Object manager;
    public final Activity activity;
    public final Runnable onUnlocked;
    public final byte kind;

    public UnlockRunnable(Object manager, Activity activity, Runnable onUnlocked, byte kind) {
        this.manager = manager;
        this.activity = activity;
        this.onUnlocked = onUnlocked;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.onUnlocked.run();
    }
}
