/*
 * Consent-form completion listener that dispatches on mode: mode 0 treats the target as a
 * SettingsFragment, and any other value treats it as a Splash activity. In both branches a form
 * error is only logged, and the work runs only while the fragment is attached to an activity or
 * the splash is neither finishing nor destroyed.
 */
package unnamed;

import android.util.Log;

import app.zaldero.com.Splash;

import com.google.android.ump.FormError;

public final class ConsentFormCallback2 implements ConsentFormListener {

    public final byte mode;
    public final Object target;

    public ConsentFormCallback2(Object target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onConsentFormLoaded(FormError formError, boolean z) {
        byte mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0: {
                SettingsFragment fragment = (SettingsFragment) target;
                if (fragment.getActivity() != null) {
                    if (formError != null) {
                        Log.w("SettingsFragment", formError.getErrorCode() + ": " + formError.getMessage());
                    }
                    // The ad privacy summary is refreshed whether or not the form reported an
                    // error.
                    fragment.refreshAdPrivacySummary();
                }
                break;
            }
            default: {
                Splash splash = (Splash) target;
                int i = Splash.NO_FLAGS;
                if (!splash.isFinishing() && !splash.isDestroyed()) {
                    if (formError != null) {
                        Log.w("Splash", formError.getErrorCode() + ": " + formError.getMessage());
                    }
                    // Navigation is unblocked even when the form failed, so the splash is never
                    // stuck waiting on consent.
                    splash.canNavigate = true;
                    if (z) {
                        AdConsentController.getInstance(splash.getApplicationContext()).postWhenReady(null);
                    }
                    // If the splash timeout has already passed, navigation is attempted now, after
                    // canNavigate has been set.
                    if (splash.timeoutReached) {
                        splash.tryNavigateToMain();
                    }
                }
                break;
            }
        }
    }
}
