package unnamed;

import android.app.Activity;

import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdEventCallback;

/**
 * Events of the rewarded ad shown by the unlock dialog (ClickHandler2 kind 4). When the ad closes,
 * DispatchRunnable3 kind 27 stores the unlock and runs onUnlocked if the reward was earned (else it
 * asks for a full watch); a failed show is reported by TaskRunnable2 kind 15.
 */
public final class RewardAdCallback implements RewardedAdEventCallback {
    public final RewardAdManager manager;
    public final Activity activity;
    public final Runnable onUnlocked;

    public RewardAdCallback(RewardAdManager manager, Activity activity, Runnable onUnlocked) {
        this.manager = manager;
        this.activity = activity;
        this.onUnlocked = onUnlocked;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        manager.runOnMainThread(new DispatchRunnable3(this, activity, onUnlocked, (byte) 27));
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(FullScreenContentError error) {
        manager.runOnMainThread(new TaskRunnable2(this, error, (byte) 15));
    }
}
