package unnamed;

import com.google.android.ump.FormError;

/**
 * Told once a consent information request or consent form has finished: the form error, if any,
 * and whether ads may be requested now.
 */
public interface ConsentCallback {
    void onResult(FormError formError, boolean canRequestAds);

    default void onConsent(FormError formError, boolean canRequestAds) {
        onResult(formError, canRequestAds);
    }
}
