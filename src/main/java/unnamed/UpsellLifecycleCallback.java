package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;

/**
 * Keeps the "no ads" upsell sheet from outliving its activity: when the activity goes away the
 * sheet is dismissed (its dismiss listener then unregisters this callback).
 */
public final class UpsellLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    public final Activity activity;
    public final Dialog dialog;

    public UpsellLifecycleCallback(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onActivityDestroyed(Activity destroyed) {
        if (destroyed == activity && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final void onActivityCreated(Activity created, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(Activity started) {
    }

    @Override
    public final void onActivityResumed(Activity resumed) {
    }

    @Override
    public final void onActivityPaused(Activity paused) {
    }

    @Override
    public final void onActivityStopped(Activity stopped) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
