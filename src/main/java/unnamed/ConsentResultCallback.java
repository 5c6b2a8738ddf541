/*
 * Applies a consent result to NewMainActivity through its UI thread, since its views may only be
 * changed there. The form error is not looked at, and only canRequestAds sets the ads flag.
 */
package unnamed;

import android.view.View;

import com.google.android.ump.FormError;

import app.zaldero.com.NewMainActivity;

/**
 * Consent answer for the main screen: the blocker and spinner go away, and ads stay blocked
 * until consent allows requesting them.
 */
public final class ConsentResultCallback implements ConsentCallback {
    public final byte kind;
    public final NewMainActivity activity;
    public final AdConsentController consentManager;

    public ConsentResultCallback(NewMainActivity activity, AdConsentController consentManager, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.consentManager = consentManager;
    }

    @Override
    public final void onResult(FormError formError, boolean canRequestAds) {
        activity.runOnUiThread(() -> {
            // A result that arrives after the activity has started closing is dropped. Its views
            // and its adsBlocked flag then stay as they were.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (activity.consentBlocker != null) {
                activity.consentBlocker.setVisibility(View.GONE);
            }
            if (activity.progressSpinner != null) {
                activity.progressSpinner.setVisibility(View.GONE);
            }
            activity.adsBlocked = !canRequestAds;
        });
    }
}
