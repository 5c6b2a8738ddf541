package unnamed;

import com.google.android.ump.FormError;

import app.zaldero.com.PlayerActivity;

/**
 * Consent answer for the player screen (kind 1): once ads may be requested the banner is loaded,
 * and while they may not, any banner is released.
 */
public final class ConsentFlowCallback implements ConsentCallback {
    public final PlayerActivity activity;
    public final AdConsentController consentManager;
    public final byte kind;

    public ConsentFlowCallback(PlayerActivity activity, AdConsentController consentManager, byte kind) {
        this.activity = activity;
        this.consentManager = consentManager;
        this.kind = kind;
    }

    @Override
    public final void onResult(FormError formError, boolean canRequestAds) {
        activity.runOnUiThread(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (canRequestAds) {
                activity.initializeBannerAd();
            } else {
                activity.releaseBannerAd();
            }
        });
    }
}
