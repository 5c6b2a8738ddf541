package com.google.android.libraries.ads.mobile.sdk.initialization;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): told when initialization ends.
 */
public interface OnAdapterInitializationCompleteListener {
    void onAdapterInitializationComplete(InitializationStatus status);
}
