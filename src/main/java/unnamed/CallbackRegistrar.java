/*
 * Registers lifecycle callbacks on an activity; getClass makes a null activity throw before
 * registration.
 */
package unnamed;

import android.app.Activity;

public final class CallbackRegistrar {
    public static void registerCallbacks(Activity activity) {
        activity.getClass();
        activity.registerActivityLifecycleCallbacks(new ActivityLifecycleHooks.Callbacks());
    }
}
