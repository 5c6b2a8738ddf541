/*
 * Reacts to a consent form load result for a RewardAdManager: if the activity is still alive, it
 * either shows a toast saying the reward ad is not allowed, or asks the consent controller to run
 * a RewardGrantRunnable carrying the activity and onDone callback once ready.
 */
package unnamed;

import android.app.Activity;

import app.zaldero.com.R;

import com.google.android.ump.FormError;

public final class ConsentFormCallback implements ConsentFormListener {
    public final RewardAdManager owner;
    public final Activity activity;
    public final AdConsentController consentForm;
    public final Runnable onDone;

    public ConsentFormCallback(RewardAdManager owner, Activity activity, AdConsentController consentForm, Runnable onDone) {
        this.owner = owner;
        this.activity = activity;
        this.consentForm = consentForm;
        this.onDone = onDone;
    }

    @Override
    public final void onConsentFormLoaded(FormError error, boolean granted) {
        // A finished activity gets neither a toast nor a queued reward runnable.
        if (!RewardAdManager.isActivityAlive(this.activity)) {
            return;
        }
        if (!granted) {
            ToastUtils.show(this.owner.context, R.string.reward_ad_not_allowed, 1);
        } else {
            AdConsentController form = this.consentForm;
            form.postWhenReady(new RewardGrantRunnable(this.owner, this.activity, this.onDone, (byte) 1));
        }
    }
}
