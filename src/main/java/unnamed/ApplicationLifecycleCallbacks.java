/*
 * Tracks which activity the updater's dialogs should appear on. Each resumed activity that is not
 * finishing becomes the weakly held host. A destroyed activity has its dialog dismissed and is
 * cleared as host if it still was one. The other lifecycle callbacks do nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Keeps the updater's dialogs on the activity in front: a resumed activity becomes the host, and
 * a destroyed one takes its update dialog with it.
 */
public final class ApplicationLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final MobileUpdater updater;
    public final byte kind;

    public ApplicationLifecycleCallbacks(MobileUpdater updater, byte kind) {
        this.updater = updater;
        this.kind = kind;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // A finishing activity is skipped, so the host does not become a screen that is going
        // away.
        if (!activity.isFinishing()) {
            // The weak reference lets a destroyed activity be collected even while it is still the
            // host.
            updater.hostActivity = new WeakReference<>(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        updater.dismissDialogFor(activity);
        // This compares by identity, so a host another activity has already replaced is left
        // alone.
        if (updater.hostActivity.get() == activity) {
            updater.hostActivity = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
