package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Hands message intents to the app's own messaging service (action
 * com.google.firebase.MESSAGING_EVENT). The task fails when the service cannot be reached.
 */
public final class MessagingServiceBinder {
    public final Context context;

    public MessagingServiceBinder(Context context) {
        this.context = context.getApplicationContext();
    }

    public Task<Void> send(Intent intent) {
        Intent event = new Intent(intent);
        event.setAction("com.google.firebase.MESSAGING_EVENT");
        event.setPackage(context.getPackageName());
        try {
            ComponentName started = context.startService(event);
            if (started == null) {
                return Tasks.forException(new IllegalStateException("Messaging service not found"));
            }
            return Tasks.forResult(null);
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }
}
