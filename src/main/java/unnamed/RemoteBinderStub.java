/*
 * Builds a RemoteProxy from an IBinder, a descriptor and a kind byte, adding no behaviour of its
 * own.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteBinderStub extends RemoteProxy implements RemoteCallback2 {
    public RemoteBinderStub(IBinder binder, String descriptor, byte kind) {
        super(binder, descriptor, kind);
    }
}
