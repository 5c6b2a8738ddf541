// Stand-in for the next-gen Google Mobile Ads SDK (not served): the size of a banner.
package com.google.android.libraries.ads.mobile.sdk.banner;

import android.content.Context;
import android.content.res.Configuration;

public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * A full-width banner for the current orientation: about a seventh of the width in portrait
     * and a tenth in landscape, between 50 and 90 dp high.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        boolean landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        int height = Math.max(50, Math.min(90, Math.round(width / (landscape ? 10.0F : 6.4F))));
        return new AdSize(width, height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
