package unnamed;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * The steps of one consent request that AdConsentController starts (TaskRunnable kind 1).
 * Kind 17 (consent info, activity, the kind 0 step) is told that the consent information is up to
 * date and shows the consent form when one is required; kind 0 (controller, consent info) ends the
 * request once the form is dismissed or the update failed, which TaskRunnable kind 3 records on
 * the main thread.
 */
public final class ConsentRequestTask implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener, ConsentForm.OnConsentFormDismissedListener {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ConsentRequestTask(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = null;
    }

    public ConsentRequestTask(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        Activity activity = (Activity) this.second;
        ConsentRequestTask done = (ConsentRequestTask) this.third;
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, done);
    }

    /** Kind 0: the update failed; the request ends as after a dismissed form. */
    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        onConsentFormDismissed(formError);
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        AdConsentController controller = (AdConsentController) this.first;
        AdsConsentInfo consentInfo = (AdsConsentInfo) this.second;
        controller.runOnMainThread(new TaskRunnable(controller, formError, consentInfo, (byte) 3));
    }
}
