/*
 * Runnable posted for one of three connection events on connector.manager, chosen by kind. Kind 0
 * disconnects, kind 1 handles the service going away, and any other kind disconnects and then
 * tries to bind again.
 */
package unnamed;

import android.util.Log;

public final class ServiceConnectionTask implements Runnable {
    public final byte kind;
    public final ServiceConnector connector;

    public ServiceConnectionTask(ServiceConnector connector, byte kind) {
        this.kind = kind;
        this.connector = connector;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        ServiceConnector connector = this.connector;
        switch (kind) {
            case 0:
                connector.manager.disconnect(true);
                return;
            case 1: {
                ServiceConnectionManager manager = connector.manager;
                // Detach and notify happen only while a binder is held, so a repeated disconnect
                // callback does not notify twice; bound is cleared either way.
                if (manager.serviceBinder != null) {
                    manager.detachService();
                    manager.serviceBinder = null;
                    Log.i("ServiceConnMgrImpl", "notifyOnDisconnected in onServiceDisconnected()");
                    manager.notifyDisconnected();
                }
                manager.bound = false;
                return;
            }
            default: {
                ServiceConnectionManager manager = connector.manager;
                manager.disconnect(true);
                // Rebinding stops once bindAttempts reaches 5; at 0 to 4 another bind is made.
                if (manager.bindAttempts >= 5) {
                    Log.w("ServiceConnMgrImpl", "Bind attempts exceeded, not rebinding.");
                    manager.stopRebinding();
                } else {
                    // Level 4 is Log.INFO, so the attempt number is logged only when INFO is
                    // enabled for this tag.
                    if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
                        Log.i("ServiceConnMgrImpl", "Rebinding to service, attempt " + manager.bindAttempts);
                    }
                    manager.bindService(null);
                }
                return;
            }
        }
    }
}
