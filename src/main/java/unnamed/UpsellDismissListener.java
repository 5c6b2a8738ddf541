package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Dismissal of the "no ads" upsell sheet: the sheet's lifecycle callback is unregistered and the
 * prompt is recorded as shown for today, so it does not come back until tomorrow.
 */
public final class UpsellDismissListener implements DialogInterface.OnDismissListener {
    public final Activity activity;
    public final UpsellLifecycleCallback lifecycleCallback;
    public final PremiumStateManager consentChecker;

    public UpsellDismissListener(Activity activity, UpsellLifecycleCallback lifecycleCallback, PremiumStateManager consentChecker) {
        this.activity = activity;
        this.lifecycleCallback = lifecycleCallback;
        this.consentChecker = consentChecker;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        ActivityHelper2.unregisterCallbacks(activity, lifecycleCallback);
        consentChecker.markUpsellShown();
    }
}
