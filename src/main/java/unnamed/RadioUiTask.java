package unnamed;

import android.view.ViewGroup;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

/**
 * Deferred steps of the radio tab, by kind: 0 stills the mini player's wave while a change is
 * being applied, 1 lets it follow the playback state again, 2 loads the radio banner once ad
 * consent is settled, 3 and 4 move focus up from the "view all" and sort buttons to the station
 * rows above them.
 */
public final class RadioUiTask implements Runnable {
    public final RadioFragment fragment;
    public final byte kind;

    public RadioUiTask(RadioFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                if (fragment.waveView != null) {
                    fragment.waveView.setPlaying(false);
                }
                return;
            case 1:
                fragment.updateMiniPlayer();
                return;
            case 2:
                loadBanner();
                return;
            default:
                // Up from the station list header: the featured row first, else the country chips.
                if (!fragment.scrollListTo(fragment.featuredList, 0)) {
                    fragment.scrollListTo(fragment.countriesList, 0);
                }
        }
    }

    /**
     * The banner is requested only while it is still allowed and nothing else was loaded
     * meanwhile. A failed load releases the view, so a later resume can try again.
     */
    public final void loadBanner() {
        final ViewGroup container = fragment.adBannerContainer;
        if (!fragment.isAdded() || container == null || fragment.adView != null || !fragment.shouldShowBanner()) {
            fragment.adLoading = false;
            return;
        }
        final AdView banner = new AdView(fragment.requireContext());
        fragment.adView = banner;
        container.removeAllViews();
        container.addView(banner);
        String unitId = fragment.prefs.getString("admob_banner_unit_radio", "");
        BannerAdRequest request = new BannerAdRequest.Builder(unitId, fragment.buildBannerSize()).build();
        banner.loadAd(request, new AdLoadCallback<BannerAd>() {
            @Override
            public void onAdLoaded(BannerAd ad) {
                fragment.adLoading = false;
                if (fragment.adBannerContainer != null && fragment.adView == banner) {
                    fragment.adBannerContainer.setVisibility(android.view.View.VISIBLE);
                    fragment.adBannerContainer.bringToFront();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                fragment.adLoading = false;
                if (fragment.adView == banner) {
                    fragment.releaseAd();
                }
            }
        });
    }
}
