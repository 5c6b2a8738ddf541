// Stand-in for the next-gen Google Mobile Ads SDK (not served): a loaded banner.
package com.google.android.libraries.ads.mobile.sdk.banner;

public class BannerAd {
}
