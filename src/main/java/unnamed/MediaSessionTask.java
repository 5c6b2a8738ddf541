/*
 * Session task whose behaviour depends on kind. Kind 0 returns at once if the session is released.
 * Otherwise, when no message 1 is pending and StateCheck accepts the current state against the
 * configured state, it dispatches a StateUpdateTask to every controller and pushes the state to
 * the legacy connection; it then refreshes. Kind 1 only refreshes. Any other kind tells the
 * registration's listener that the session changed, if a registration exists.
 */
package unnamed;

import android.os.RemoteException;

public final class MediaSessionTask implements Runnable {
    public final byte kind;
    public final ClientInterface session;

    public MediaSessionTask(ClientInterface session, byte kind) {
        this.kind = kind;
        this.session = session;
    }

    @Override
    public final void run() {
        ClientInterface iface = this.session;

        switch (this.kind) {
            case 0:
                Object lock = iface.lock;
                // Only the released check holds the lock, so the rest of the work runs unlocked
                // and a release made later does not stop it.
                synchronized (lock) {
                    if (iface.released) {
                        return;
                    }
                }

                SessionState state = iface.stateSource.current();
                // A pending message 1 on the handler makes this pass skip the broadcast; the
                // refresh below still runs.
                if (!iface.handler.hasMessages(1) && StateCheck.test(state, iface.sessionConfig.state)) {
                    Credentials registry = iface.controllerManager.registry;
                    Defaults controllers = registry.getControllers();

                    for (int index = 0; index < controllers.size(); index++) {
                        Envelope controller = (Envelope) controllers.get(index);
                        registry.verifyThread();
                        ExecutorFactory records = (ExecutorFactory) registry.records;
                        ControllerRecord record = (ControllerRecord) records.get(controller);
                        // Each controller's update records whether it has commands 16 and 17.
                        boolean hasCommand16 = registry.hasCommand(controller, 16);
                        boolean hasCommand17 = registry.hasCommand(controller, 17);
                        StateUpdateTask callback = new StateUpdateTask(state, hasCommand16, hasCommand17, controller);
                        iface.dispatch(controller, callback);
                    }

                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        iface.legacyStub.connection.update(0, state, true, true, 0);
                    } catch (RemoteException e) {
                        androidx.media3.common.util.Log.w("MediaSessionImpl", "Exception in using media1 API", e);
                    }
                }

                // The refresh runs whether or not the state was broadcast, but not when the
                // session was already released.
                iface.refresh();
                return;
            case 1:
                iface.refresh();
                return;
            default:
                AccessibilityHost registration = iface.registration;
                if (registration != null) {
                    SessionHandle sessionHandle = iface.sessionHandle;
                    SessionListener listener = (SessionListener) registration.target;
                    listener.onSessionChanged(sessionHandle, false);
                }
        }
    }
}
