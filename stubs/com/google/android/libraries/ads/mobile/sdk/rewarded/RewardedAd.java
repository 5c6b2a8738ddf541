// Stand-in for the next-gen Google Mobile Ads SDK (not served): a rewarded full-screen ad. There
// is no ad network behind it, so showing one reports at once
// (on the main thread) that it could not be shown; no reward is ever earned.
package com.google.android.libraries.ads.mobile.sdk.rewarded;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

public class RewardedAd {
    private RewardedAdEventCallback adEventCallback;

    /** A load never finds an ad here: the callback hears "no fill" on the main thread. */
    public static void load(AdRequest request, AdLoadCallback<RewardedAd> callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onAdFailedToLoad(new LoadAdError(LoadAdError.NO_FILL, "No ad service in this build")));
    }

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
