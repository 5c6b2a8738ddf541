package unnamed;

import app.zaldero.com.Splash;

/**
 * Answer of the purchase check the splash screen starts: a user found to hold a subscription
 * needs no consent form, so navigation is allowed and the ad flags are cleared.
 */
public final class AuthReadyCallback implements AuthCallback {
    public final byte kind;
    public final Splash splash;

    public AuthReadyCallback(Splash splash, byte kind) {
        this.kind = kind;
        this.splash = splash;
    }

    @Override
    public final void onPurchasesChecked(boolean isPremium, String error) {
        if (!isPremium) {
            return;
        }
        splash.runOnUiThread(() -> {
            if (splash.isFinishing() || splash.isDestroyed()) {
                return;
            }
            splash.cleanStoredUrl();
            if (!splash.canNavigate) {
                splash.canNavigate = true;
                if (splash.timeoutReached) {
                    splash.tryNavigateToMain();
                }
            }
        });
    }
}
