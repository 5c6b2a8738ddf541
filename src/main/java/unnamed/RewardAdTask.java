package unnamed;

import android.os.SystemClock;
import android.util.Log;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;

/**
 * The rewarded ad load of the reward gate (kind 1), queued on the consent controller: one load at
 * a time, none while an ad is held. The answer comes back on the main thread: a loaded ad is kept
 * with its load time, a failure leaves none; the open unlock dialog shows the new state.
 */
public final class RewardAdTask implements Runnable, AdLoadCallback<RewardedAd> {
    public final RewardAdManager manager;
    public final byte kind;

    public RewardAdTask(RewardAdManager manager, byte kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final void run() {
        RewardAdManager manager = this.manager;
        if (manager.rewardLoading || manager.rewardAd != null || !AdsUtils.canRequestAds(manager.context)) {
            manager.updateDialogState();
            return;
        }
        manager.rewardLoading = true;
        manager.updateDialogState();
        try {
            RewardedAd.load(new AdRequest.Builder(manager.rewardUnitId).build(), this);
        } catch (RuntimeException e) {
            manager.rewardLoading = false;
            manager.updateDialogState();
            Log.w("RewardAdManager", "Rewarded ad load threw: " + e.getMessage(), e);
        }
    }

    @Override
    public final void onAdLoaded(RewardedAd ad) {
        manager.runOnMainThread(() -> {
            manager.rewardAd = ad;
            manager.rewardLoadedAt = SystemClock.elapsedRealtime();
            manager.rewardLoading = false;
            manager.updateDialogState();
        });
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        manager.runOnMainThread(() -> {
            manager.rewardAd = null;
            manager.rewardLoading = false;
            manager.updateDialogState();
            Log.w("RewardAdManager", "Rewarded ad failed to load: code=" + error.getCode() + ", message=" + error.getMessage());
        });
    }
}
