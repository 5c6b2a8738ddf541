// Stand-in for the next-gen Google Mobile Ads SDK (not served): a rewarded full-screen ad. There
// is no ad network behind it, so showing one reports at once
// (on the main thread) that it could not be shown; no reward is ever earned.
package com.google.android.libraries.ads.mobile.sdk.rewarded;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;

public class RewardedAd {
    private RewardedAdEventCallback adEventCallback;

    public void setAdEventCallback(RewardedAdEventCallback callback) {
        this.adEventCallback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        final RewardedAdEventCallback callback = adEventCallback;
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onAdFailedToShowFullScreenContent(new FullScreenContentError(0, "No ad service in this build")));
    }
}
