package unnamed;

import com.google.android.ump.FormError;

/**
 * A consent callback of one screen: the consent form was loaded (and shown if required) or
 * dismissed, with its error and whether ads may be requested.
 */
public interface ConsentFormListener extends ConsentCallback {
    void onConsentFormLoaded(FormError formError, boolean canRequestAds);

    @Override
    default void onResult(FormError formError, boolean canRequestAds) {
        onConsentFormLoaded(formError, canRequestAds);
    }
}
