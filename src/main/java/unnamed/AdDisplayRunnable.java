/*
 * Runnable that hands one ad to a display listener, so the notification can be posted to run
 * later. A stored kind byte picks which of two helper calls receives the pair.
 */
package unnamed;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

public final class AdDisplayRunnable implements Runnable {

    public final byte kind;
    public final AppLovinAdDisplayListener listener;
    public final AppLovinAd ad;

    public AdDisplayRunnable(AppLovinAdDisplayListener listener, AppLovinAd ad, byte kind) {
        super();
        this.kind = kind;
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        AppLovinAd ad = this.ad;
        AppLovinAdDisplayListener listener = this.listener;
        // Kind 0 goes to y2.u, and every other kind value falls through to y2.k.
        switch (kind) {
            case 0:
                com.applovin.impl.y2.u(listener, ad);
                break;
            default:
                com.applovin.impl.y2.k(listener, ad);
                break;
        }
    }
}
