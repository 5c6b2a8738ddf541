// Stand-in for the next-gen Google Mobile Ads SDK (not served): a full-screen interstitial ad.
// There is no ad network behind it, so showing one reports at once (on the main thread) that it
// could not be shown, and the caller carries on as after any failed show.
package com.google.android.libraries.ads.mobile.sdk.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;

public class InterstitialAd {
    private InterstitialAdEventCallback adEventCallback;

    public void setAdEventCallback(InterstitialAdEventCallback callback) {
        this.adEventCallback = callback;
    }

    public void show(Activity activity) {
        final InterstitialAdEventCallback callback = adEventCallback;
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onAdFailedToShowFullScreenContent(new FullScreenContentError(0, "No ad service in this build")));
    }
}
