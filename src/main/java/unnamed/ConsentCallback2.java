/*
 * Reacts to a consent form being dismissed in one of two ways chosen by kind. For kind 0, the
 * target is a ConsentState: its first field is used as a MainThreadPoster, which is handed a
 * ConsentTask carrying the form error and the ConsentCallbacks from its second field. For any
 * other kind, the target is a SettingsFragment: its ad privacy summary is refreshed and an error
 * or saved toast is shown, and all of this is skipped once the fragment has no activity.
 */
package unnamed;

import app.zaldero.com.R;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentCallback2 implements ConsentForm.OnConsentFormDismissedListener {
    /**
     * Selects the branch in onConsentFormDismissed; a target of the wrong type for its kind makes
     * the cast throw ClassCastException.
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
                ConsentState state = (ConsentState) target;
                MainThreadPoster mainThreadPoster = (MainThreadPoster) state.first;
                mainThreadPoster.post(new ConsentTask(mainThreadPoster, formError, (ConsentCallbacks) state.second, (byte) 3));
                break;
            default:
                SettingsFragment fragment = (SettingsFragment) target;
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
