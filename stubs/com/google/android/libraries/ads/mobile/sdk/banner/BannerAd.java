// Stand-in for the next-gen Google Mobile Ads SDK (not served): a loaded banner. The stand-in AdView never
// loads one (no ad network), so nothing creates it in a run; it keeps the members the app reads of a loaded banner.
package com.google.android.libraries.ads.mobile.sdk.banner;

public class BannerAd {
    private final Object responseInfo;

    public BannerAd(Object responseInfo) {
        this.responseInfo = responseInfo;
    }

    /** The loaded banner itself (the load result hands it on). */
    public BannerAd getAd() {
        return this;
    }

    /** The ad server's answer this banner came with. */
    public Object getResponseInfo() {
        return responseInfo;
    }
}
