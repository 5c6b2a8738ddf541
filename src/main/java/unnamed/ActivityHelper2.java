package unnamed;

import android.app.Activity;
import android.app.Application;

/**
 * Activity lifecycle helpers.
 */
public final class ActivityHelper2 {
    private ActivityHelper2() {
    }

    /** Unregisters callbacks from the activity's application; null callbacks or a missing application are ignored. */
    public static void unregisterCallbacks(Activity activity, Application.ActivityLifecycleCallbacks callbacks) {
        if (activity == null || callbacks == null) {
            return;
        }
        Application application = activity.getApplication();
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
        }
    }
}
