package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.Callable;

/**
 * Starts the app's messaging service with a message intent. The result code is -1 when it
 * started, 402 when the system refused a background start (IllegalStateException), 401 on a
 * SecurityException and 500 when no service was found.
 */
public final class StartServiceCallable implements Callable<Integer> {
    public final Context context;
    public final Intent intent;
    public final byte kind;

    public StartServiceCallable(Context context, Intent intent, byte kind) {
        this.context = context;
        this.intent = intent;
        this.kind = kind;
    }

    @Override
    public Integer call() {
        Intent event = new Intent(intent);
        event.setAction("com.google.firebase.MESSAGING_EVENT");
        event.setPackage(context.getPackageName());
        try {
            ComponentName started = context.startService(event);
            return started == null ? 500 : -1;
        } catch (SecurityException e) {
            return 401;
        } catch (IllegalStateException e) {
            return 402;
        }
    }
}
