/*
 * Reacts to a consent form being dismissed, choosing its handling by kind. Any kind other than 0
 * treats target as a SettingsFragment: it refreshes the ad-privacy summary and shows an error
 * toast or a saved toast, depending on whether a FormError was reported.
 */
package unnamed;

import app.zaldero.com.R;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentCallback2 implements ConsentForm.OnConsentFormDismissedListener {
    /**
     * Selects the handler, so target's type must match it.
     */
    public final byte kind;
    public final Object target;

    public ConsentCallback2(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                // Left out: kind 0, the UMP SDK form-dismissal hand-off (UMP internals); the app asks for consent through ConsentRequestTask; moved to src/main/leftout/unnamed/ConsentCallback2.txt
                break;
            default:
                SettingsFragment fragment = (SettingsFragment) target;
                // Nothing is shown once the fragment has no activity.
                if (fragment.getActivity() != null) {
                    fragment.refreshAdPrivacySummary();
                    if (formError != null) {
                        ToastUtils.showError(fragment.getActivity(), null, fragment.getString(R.string.pref_ad_privacy_options_error), 1);
                    } else {
                        ToastUtils.showSaved(fragment.getActivity(), null, fragment.getString(R.string.pref_ad_privacy_options_saved), 0, 2400L);
                    }
                }
        }
    }
}
