package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Wraps a local object (a context, a view, an executor...) so it can be passed through a binder
 * as a RemoteCallback2; unwrap gives the object back in the same process. A binder from another
 * process is only a proxy (RemoteBinderStub), whose object cannot be reached.
 */
public final class RemoteObjectWrapper extends Binder implements RemoteCallback2 {
    public final Object value;

    public RemoteObjectWrapper(Object value) {
        this.value = value;
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    /** The wrapped object, or null for null or for a wrapper of another process. */
    public static Object unwrap(RemoteCallback2 wrapper) {
        if (wrapper instanceof RemoteObjectWrapper) {
            return ((RemoteObjectWrapper) wrapper).value;
        }
        if (wrapper != null) {
            IBinder binder = wrapper.asBinder();
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof RemoteObjectWrapper) {
                return ((RemoteObjectWrapper) local).value;
            }
        }
        return null;
    }

    /** The wrapper behind a binder read from a reply: the local one when in process, else a proxy. */
    public static RemoteCallback2 asCallback(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof RemoteCallback2) {
            return (RemoteCallback2) local;
        }
        return new RemoteBinderStub(binder, DESCRIPTOR, (byte) 0);
    }
}
