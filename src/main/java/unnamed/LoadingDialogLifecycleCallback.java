/*
 * Hears the lifecycle events of every activity in the application, but only the destruction of the
 * one activity it was built for has any effect; the remaining callbacks exist only because the
 * interface requires them.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;

/**
 * Keeps the channel loading dialog from outliving its activity: when the activity goes away the
 * dialog is dismissed and this callback unregisters itself.
 */
public final class LoadingDialogLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    public final ApiClient apiClient;
    public final Application application;
    public final Activity activity;
    public final Dialog dialog;

    public LoadingDialogLifecycleCallback(ApiClient apiClient, Application application, Activity activity, Dialog dialog) {
        this.apiClient = apiClient;
        this.application = application;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onActivityDestroyed(Activity destroyed) {
        // The destruction of other activities is ignored, so the callback stays registered until
        // its own activity ends.
        if (destroyed != activity) {
            return;
        }
        // Unregistering comes before the dismiss, so the callback is removed even when dismissing
        // fails, and the application stops holding the activity and dialog through it.
        application.unregisterActivityLifecycleCallbacks(this);
        if (dialog.isShowing()) {
            // Dismissing a dialog whose window is already detached can throw; the failure is
            // swallowed because the activity is ending anyway.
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
