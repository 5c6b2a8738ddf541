/*
 * Holds one ad-view callback so it can be posted and run later. Each instance captures a listener,
 * an ad and its view. run passes all three to one of three static helpers, chosen by the type tag.
 */
package unnamed;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.sdk.AppLovinAd;

public final class AdViewEventRunnable implements Runnable {
    /**
     * Picks the helper. 0 and 1 each select their own, and every other value, negative ones
     * included, goes to the default branch.
     */
    public final byte type;
    public final AppLovinAdViewEventListener listener;
    public final AppLovinAd ad;
    public final AppLovinAdView adView;

    public AdViewEventRunnable(AppLovinAdViewEventListener appLovinAdViewEventListener, AppLovinAd appLovinAd, AppLovinAdView appLovinAdView, byte type) {
        this.type = type;
        this.listener = appLovinAdViewEventListener;
        this.ad = appLovinAd;
        this.adView = appLovinAdView;
    }

    public final void run() {
        switch (this.type) {
            case 0:
                com.applovin.impl.y2.I(this.listener, this.ad, this.adView);
                return;
            case 1:
                com.applovin.impl.y2.v(this.listener, this.ad, this.adView);
                return;
            default:
                com.applovin.impl.y2.P(this.listener, this.ad, this.adView);
                return;
        }
    }
}
