package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/**
 * The wake lock that keeps the device awake while a message intent is handed to the messaging
 * service. An intent that holds it carries the wakeful extra; completing such an intent releases
 * the lock once.
 */
public final class WakeLockHolder {
    public static final String EXTRA_WAKEFUL_INTENT = "com.google.firebase.iid.WakeLockHolder.wakefulintent";
    public static final Object LOCK = new Object();
    public static PowerManager.WakeLock wakeLock;

    private WakeLockHolder() {
    }

    /** Creates the reference-counted partial wake lock on first use; callers hold LOCK. */
    public static void initialize(Context context) {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wake:" + EXTRA_WAKEFUL_INTENT);
            wakeLock.setReferenceCounted(true);
        }
    }

    public static void completeWakefulIntent(Intent intent) {
        synchronized (LOCK) {
            if (wakeLock != null && intent.getBooleanExtra(EXTRA_WAKEFUL_INTENT, false)) {
                intent.putExtra(EXTRA_WAKEFUL_INTENT, false);
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
            }
        }
    }
}
