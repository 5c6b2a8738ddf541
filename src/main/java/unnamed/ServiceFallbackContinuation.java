package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * After a service start: when the system refused the background start (402) on Oreo or later, the
 * intent is sent by binding instead and the result becomes 403; any other result is kept.
 */
public final class ServiceFallbackContinuation implements Continuation<Integer, Task<Integer>> {
    public final Context context;
    public final Intent intent;
    public final boolean highPriority;

    public ServiceFallbackContinuation(Context context, Intent intent, boolean highPriority) {
        this.context = context;
        this.intent = intent;
        this.highPriority = highPriority;
    }

    @Override
    public Task<Integer> then(Task<Integer> task) {
        if (Build.VERSION.SDK_INT < 26 || task.getResult() != 402) {
            return task;
        }
        Task bound = PremiumStateManager.bindWakefulService(context, intent, highPriority);
        return bound.continueWith(Runnable::run, new TaskResultMapper((byte) 19));
    }
}
