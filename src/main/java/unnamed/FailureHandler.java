package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * A failure sink chosen by kind. Kind 15: the Play in-app update check of the main screen failed
 * (the check simply ends; the next launch checks again). Other kinds receive the failures that
 * their owners report through handle / onFailure and log them under the owner's tag.
 */
public final class FailureHandler implements OnFailureListener {
    public final byte kind;
    public final Object target;

    public FailureHandler(byte kind) {
        this.kind = kind;
        this.target = null;
    }

    public FailureHandler(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFailure(@NonNull Exception exception) {
        if (this.kind == 15) {
            Log.w("UpdateManager", "Update check failed: " + exception.getMessage());
            return;
        }
        handle(exception);
    }

    public final void handle(Exception exception) {
        Log.w(tag(), "Operation failed", exception);
    }

    public final void onFailure(Exception exception, FailureSource source) {
        Throwable cause = source != null ? source.getError() : null;
        Log.w(tag(), "Operation failed" + (cause != null ? ": " + cause.getMessage() : ""), exception);
    }

    private String tag() {
        return this.target != null ? this.target.getClass().getSimpleName() : "FailureHandler";
    }
}
