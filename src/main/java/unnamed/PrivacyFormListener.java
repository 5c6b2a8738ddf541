package unnamed;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

/**
 * Closing of the ad privacy options form: ads resume when allowed, and the screen is told the
 * form's error and whether ads may be requested.
 */
public final class PrivacyFormListener implements ConsentForm.OnConsentFormDismissedListener {
    public final AdConsentController controller;
    public final ConsentCallback callback;

    public PrivacyFormListener(AdConsentController controller, ConsentCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        boolean canRequestAds = controller.canRequestAds();
        if (canRequestAds) {
            controller.postWhenReady(null);
        }
        callback.onResult(formError, canRequestAds);
    }
}
