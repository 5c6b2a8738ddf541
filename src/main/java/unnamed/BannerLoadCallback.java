package unnamed;

import android.view.View;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

import app.zaldero.com.PlayerActivity;

/**
 * Result of the player's banner load (kind 0). Only the banner that is still the current one is
 * touched: a loaded one shows its container, a failed one is released.
 */
public final class BannerLoadCallback implements AdLoadCallback<BannerAd> {
    public final PlayerActivity activity;
    public final AdView adView;
    public final byte kind;

    public BannerLoadCallback(PlayerActivity activity, AdView adView, byte kind) {
        this.activity = activity;
        this.adView = adView;
        this.kind = kind;
    }

    @Override
    public final void onAdLoaded(BannerAd ad) {
        activity.runOnUiThread(() -> {
            if (activity.bannerAd != adView || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (activity.adContainer != null) {
                activity.adContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        activity.runOnUiThread(() -> {
            if (activity.bannerAd == adView) {
                activity.releaseBannerAd();
            }
        });
    }
}
