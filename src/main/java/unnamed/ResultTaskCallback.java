/*
 * Wraps a register or unregister call for a listener entry so that its outcome completes a
 * TaskCompletionSource. The constructor used sets kind and target: a TaskEntry with type 3 and
 * kind 0, or a ListenerKey with type 4 and kind 1. execute runs dispatch, which stores or removes
 * the entry in the ClientConnection's entries map. getFeatures, isAvailable and getIndex read the
 * same entry, either directly or through that map.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ResultTaskCallback extends TaskCallback
{
    public final TaskCompletionSource completionSource;
    /**
     * 0 means target holds a TaskEntry; any other value means target is a ListenerKey looked up in
     * the connection's entries map.
     */
    public byte kind;
    public Object target;

    /**
     * Unregister form: type 4, kind 1, keyed by the listener.
     */
    public ResultTaskCallback(final ListenerKey listenerKey, final TaskCompletionSource taskCompletionSource) {
        this(4, taskCompletionSource);
        this.kind = 1;
        this.target = listenerKey;
    }

    private final void deliverIfReady(final ControllerService controllerService, final boolean flag) {
    }

    private final void deliverPending(final ControllerService controllerService, final boolean flag) {
    }

    @Override
    public final void failWithStatus(final Status status) {
        // trySetException leaves an already completed task unchanged, so a late failure after a
        // result is dropped.
        final ApiException2 apiException2 = new ApiException2(status);
        this.completionSource.trySetException(apiException2);
    }

    @Override
    public final void failWithException(final RuntimeException ex) {
        this.completionSource.trySetException(ex);
    }

    @Override
    public final void deliverTo(final ControllerService controllerService, final boolean flag) {
        switch (this.kind) {
            default: {
                this.deliverPending(controllerService, flag);
                break;
            }
            case 0: {
                this.deliverIfReady(controllerService, flag);
                break;
            }
        }
    }

    @Override
    public final void execute(final ClientConnection clientConnection) throws DeadObjectException {
        try {
            final DeadObjectException ex = null;
            // Declares the checked exception for the catch clauses below.
            if (ex != null) {
                throw ex;
            }
            this.dispatch(clientConnection);
        }
        catch (DeadObjectException ex2) {
            // The task is failed first and the exception is then rethrown, while a RemoteException
            // below only fails the task.
            this.failWithStatus(ApiCallback.toStatus(ex2));
            throw ex2;
        }
        catch (RemoteException ex3) {
            this.failWithStatus(ApiCallback.toStatus(ex3));
        }
        catch (RuntimeException ex4) {
            // Failures inside dispatch, such as a ClassCastException from a wrong connection or
            // config type, end up here as the task's exception.
            this.completionSource.trySetException(ex4);
        }
    }

    @Override
    public final Feature[] getFeatures(final ClientConnection clientConnection) {
        switch (this.kind) {
            default: {
                // A key that has not been registered gives no entry, and the method then returns
                // null instead of a feature list.
                final TaskEntry taskEntry = (TaskEntry)clientConnection.entries.get((ListenerKey)this.target);
                if (taskEntry == null) {
                    return null;
                }
                return (Feature[])taskEntry.bridge.cachedValue;
            }
            case 0: {
                return (Feature[])((TaskEntry)this.target).bridge.cachedValue;
            }
        }
    }

    @Override
    public final boolean isAvailable(final ClientConnection clientConnection) {
        switch (this.kind) {
            default: {
                final TaskEntry taskEntry = (TaskEntry)clientConnection.entries.get((ListenerKey)this.target);
                // With no entry stored under the key the call reports unavailable, whatever the
                // bridge state.
                return taskEntry != null && taskEntry.bridge.initialized;
            }
            case 0: {
                return ((TaskEntry)this.target).bridge.initialized;
            }
        }
    }

    @Override
    public final int getIndex(final ClientConnection clientConnection) {
        switch (this.kind) {
            case 0: {
                return 0;
            }
            default: {
                // Kind 0 always reports index 0; the keyed form gives -1 when the key is not in
                // the map, else 0.
                return (clientConnection.entries.get((ListenerKey)this.target) == null) ? -1 : 0;
            }
        }
    }

    public final void dispatch(final ClientConnection clientConnection) {
        switch (this.kind) {
            default: {
                // Kind 1 removes the entry. If an entry was present, the unregister call is
                // forwarded with the task, which it completes. If none was present, the task
                // completes with false.
                final TaskEntry taskEntry = (TaskEntry)clientConnection.entries.remove((ListenerKey)this.target);
                if (taskEntry != null) {
                    final ScopedClientBase scoped = clientConnection.scoped;
                    ((ValueAccessor)((ConfigCache)taskEntry.wrapper.configCache).prefs).getClass();
                    final Session2 session = (Session2)scoped;
                    final int code = ServiceConstants.code;
                    ((ValueAccessor)((ConfigCache)taskEntry.wrapper.configCache).prefs).accept(session, this.completionSource);
                    ((Ref)taskEntry.bridge.primaryRef).value = null;
                    break;
                }
                this.completionSource.trySetResult(Boolean.FALSE);
                break;
            }
            case 0: {
                final TaskEntry taskEntry2 = (TaskEntry)this.target;
                final ServiceBridge bridge = taskEntry2.bridge;
                ((Acceptor)((ConfigCache)bridge.serviceRef).context).accept(clientConnection.scoped, this.completionSource);
                // The key is read after forwarding, so only a key present by then causes the entry
                // to be stored. A null key stores nothing, and a later unregister with no entry
                // completes with false.
                final ListenerKey listenerKey = (ListenerKey)((Ref)bridge.primaryRef).value;
                if (listenerKey != null) {
                    clientConnection.entries.put(listenerKey, taskEntry2);
                    break;
                }
                break;
            }
        }
    }

    /**
     * Used directly, kind stays 0 and target stays null until set, so the kind-0 paths would
     * dereference null.
     */
    public ResultTaskCallback(final int type, final TaskCompletionSource completionSource) {
        super(type);
        this.completionSource = completionSource;
    }

    /**
     * Register form: type 3, kind 0, holding the entry itself.
     */
    public ResultTaskCallback(final TaskEntry taskEntry, final TaskCompletionSource taskCompletionSource) {
        this(3, taskCompletionSource);
        this.kind = 0;
        this.target = taskEntry;
    }
}
