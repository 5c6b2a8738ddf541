package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;

/**
 * Show callback of the unlock dialog's rewarded ad. When the ad cannot be shown, the failure is
 * handed to the helper's main thread (DispatchTask3 kind 11: log, request a new ad, tell the user).
 */
public final class RewardCallback {
    public final UnlockHelper helper;

    public RewardCallback(UnlockHelper helper) {
        this.helper = helper;
    }

    public final void onAdFailedToShowFullScreenContent(FullScreenContentError error) {
        helper.runOnMainThread(new DispatchTask3(this, error, (byte) 11));
    }
}
