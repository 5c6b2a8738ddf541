/*
 * Creates wake locks tagged with a WorkManager prefix and records each one with its tag in a
 * shared weak map.
 */
package unnamed;

import android.content.Context;
import androidx.work.Logger;
import android.os.PowerManager;

import java.util.WeakHashMap;

public abstract class WakeLockHelper {
    public static final String TAG = Logger.tagWithPrefix("WakeLocks");
    public static final WeakHashMap activeWakeLocks = new WeakHashMap<>();

    public static PowerManager.WakeLock acquireWakeLock(Context context, String str) {
        PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService("power");
        String str2 = "WorkManager: ".concat(str);
        // Level 1 is PARTIAL_WAKE_LOCK, which keeps the CPU running while the screen may turn off;
        // the lock is returned unacquired, so the caller must acquire and release it.
        PowerManager.WakeLock wakeLockNewWakeLock = powerManager.newWakeLock(1, str2);
        // The static map is shared, so access is synchronized; its weak keys drop a lock from
        // tracking once nothing else references it.
        synchronized (activeWakeLocks) {
            activeWakeLocks.put(wakeLockNewWakeLock, str2);
        }
        return wakeLockNewWakeLock;
    }
}
