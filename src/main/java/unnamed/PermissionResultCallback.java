package unnamed;

import android.media.metrics.LogSessionId;
import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

/**
 * Answer to a permission the app asks for without waiting on it. Kind 1 is the notification
 * permission asked when radio playback starts: playback goes on either way, and without the
 * permission the service's media notification is just not shown, so the answer is only logged.
 */
public final class PermissionResultCallback implements ActivityResultCallback<Boolean> {
    public final byte kind;

    public PermissionResultCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(Boolean granted) {
        Log.d("NewMainRadioFragment", "Notification permission granted: " + granted);
    }

    /**
     * Reports a failure that a static set-up caught and goes on without (Registry's built-in
     * registrations: its INSTANCE then stays null).
     */
    public static void report(Throwable error) {
        Log.e("Registry", "Built-in registration failed", error);
    }

    /** The "no session" id a SessionIdHolder starts from and may be set from only once. */
    public static LogSessionId emptySessionId() {
        return LogSessionId.LOG_SESSION_ID_NONE;
    }
}
