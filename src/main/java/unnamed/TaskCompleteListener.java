/*
 * Logs a warning under the NewMainActivity tag, with the exception, when a finished Play services
 * task did not succeed. A successful task logs nothing.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * End of the push topic subscription: a failure is logged.
 */
public final class TaskCompleteListener implements OnCompleteListener {
    public final byte kind;

    public TaskCompleteListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onComplete(Task task) {
        if (!task.isSuccessful()) {
            Log.w("NewMainActivity", "topic subscription failed: " + task.getException());
        }
    }
}
