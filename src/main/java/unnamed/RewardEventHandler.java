package unnamed;

import com.google.android.libraries.ads.mobile.sdk.rewarded.OnUserEarnedRewardListener;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;

/**
 * Told when the user has watched a rewarded ad to its reward (ClickHandler2 kind 4 passes kind 5):
 * the manager's flag is set, so closing the ad stores the unlock.
 */
public final class RewardEventHandler implements OnUserEarnedRewardListener {
    public final RewardAdManager manager;
    public final byte kind;

    public RewardEventHandler(RewardAdManager manager, byte kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final void onUserEarnedReward(RewardItem reward) {
        manager.rewardDismissed = true;
    }
}
