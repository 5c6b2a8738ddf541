// Stand-in for the next-gen Google Mobile Ads SDK (not served): a full-screen interstitial ad.
// There is no ad network behind it, so showing one reports at once (on the main thread) that it
// could not be shown, and the caller carries on as after any failed show; a load always reports
// "no fill" (on the main thread).
package com.google.android.libraries.ads.mobile.sdk.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

public class InterstitialAd {
    private InterstitialAdEventCallback adEventCallback;

    public static void load(AdRequest request, AdLoadCallback<InterstitialAd> callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onAdFailedToLoad(new LoadAdError(LoadAdError.NO_FILL, "No ad service in this build")));
    }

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
