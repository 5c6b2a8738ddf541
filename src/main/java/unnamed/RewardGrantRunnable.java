package unnamed;

import android.app.Activity;

/**
 * The reward step once the consent flow has allowed ads (ConsentFormCallback, kind 1): while the
 * activity is still alive the rewarded-ad gate is asked again for the waiting action, which now
 * opens the unlock dialog (or runs the action when no ad is needed).
 */
public final class RewardGrantRunnable implements Runnable {
    public final RewardAdManager owner;
    public final Activity activity;
    public final Runnable onDone;
    public final byte kind;

    public RewardGrantRunnable(RewardAdManager owner, Activity activity, Runnable onDone, byte kind) {
        this.owner = owner;
        this.activity = activity;
        this.onDone = onDone;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (!RewardAdManager.isActivityAlive(activity)) {
            return;
        }
        owner.gateWithRewardAd(false, onDone);
    }
}
