package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Logs a background task that failed where nothing else depends on it; kind 10: the Firebase
 * Messaging token asked for after sign-in (the push token is registered again on the next start).
 */
public final class FailureLogger implements OnFailureListener {
    public final byte kind;

    public FailureLogger(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onFailure(Exception exception) {
        Log.w("PushTokenManager", "Push token request failed", exception);
    }
}
