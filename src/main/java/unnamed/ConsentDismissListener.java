package unnamed;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final ConsentManager owner;
    public final ConsentCallback2 dismissCallback;

    public ConsentDismissListener(final ConsentManager owner, ConsentCallback2 dismissCallback) {
        this.owner = owner;
        this.dismissCallback = dismissCallback;
    }

    /**
     * The dismissal, together with any form error, is handed to the owner's dispatcher rather than
     * handled on this callback directly.
     */
    @Override
    public final void onConsentFormDismissed(FormError formError) {
        ConsentManager owner = this.owner;
        ConsentCallback2 dismissCallback = this.dismissCallback;
        owner.dispatch(new DispatchRunnable4(owner, formError, dismissCallback, (byte) 2));
    }
}
