/*
 * Lazily answers whether the process holds the WAKE_LOCK permission, using one process-wide
 * instance that getInstance creates under the class lock.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether the app may hold wake locks (WAKE_LOCK permission); checked once per process. */
public final class WakeLockPolicy {
    public static WakeLockPolicy instance;
    public Boolean hasWakeLockPermission;

    public static synchronized WakeLockPolicy getInstance() {
        if (instance == null) {
            instance = new WakeLockPolicy();
        }
        return instance;
    }

    public boolean hasWakeLockPermission(Context context) {
        // Null means not yet checked; once set, later calls return the stored answer without
        // asking the context again.
        if (hasWakeLockPermission == null) {
            hasWakeLockPermission = context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK")
                    == PackageManager.PERMISSION_GRANTED;
        }
        return hasWakeLockPermission;
    }
}
