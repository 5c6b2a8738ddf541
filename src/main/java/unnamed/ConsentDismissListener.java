/*
 * Handles the dismissal of a consent form. It builds a task tagged with kind 2 from the owning
 * controller, the FormError it receives and the stored callback, and hands that task to the
 * controller's runOnMainThread.
 */
package unnamed;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final AdConsentController owner;
    public final ConsentCallback2 dismissCallback;

    public ConsentDismissListener(final AdConsentController owner, ConsentCallback2 dismissCallback) {
        this.owner = owner;
        this.dismissCallback = dismissCallback;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        AdConsentController owner = this.owner;
        ConsentCallback2 dismissCallback = this.dismissCallback;
        owner.runOnMainThread(new DispatchRunnable4(owner, formError, dismissCallback, (byte) 2));
    }
}
