/*
 * Keeps one ActionReceiver registered with the application context while the listeners set holds
 * any entry, and unregisters it once the set is empty. Callers must run updateRegistration after
 * changing listeners, because nothing else adds or removes the receiver.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import java.util.HashSet;

public abstract class BroadcastRegistration {
    public final ReceiverListener callback;
    public final IntentFilter filter;
    public final Context context;
    public final HashSet listeners = new HashSet();
    public ActionReceiver receiver = null;

    public BroadcastRegistration(ReceiverListener callback, IntentFilter filter, Context context) {
        this.callback = callback;
        this.filter = filter;
        Context applicationContext = context.getApplicationContext();
        // The application context is used when available, so the registration does not hold a
        // shorter-lived context; otherwise the given context is kept.
        this.context = applicationContext != null ? applicationContext : context;
    }

    public final void updateRegistration() {
        boolean empty = this.listeners.isEmpty();
        Context context = this.context;
        if (!empty && this.receiver == null) {
            byte event = 14;
            ActionReceiver receiver = new ActionReceiver(this, event);
            this.receiver = receiver;
            // API 33 and above use the registerReceiver overload that takes receiver flags.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(receiver, this.filter, 2);
            } else {
                context.registerReceiver(receiver, this.filter);
            }
        }

        if (this.listeners.isEmpty()) {
            ActionReceiver receiver = this.receiver;
            if (receiver != null) {
                context.unregisterReceiver(receiver);
                this.receiver = null;
            }
        }
    }
}
