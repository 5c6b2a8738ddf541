package unnamed;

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
}
