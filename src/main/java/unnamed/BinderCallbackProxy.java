/*
 * Binder-backed connection callback: onConnected obtains a request from RemoteProxy and sends it
 * one-way through transactOnewayCode2.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

public final class BinderCallbackProxy extends RemoteProxy implements RemoteConnectionCallback {
    public BinderCallbackProxy(IBinder binder, String descriptor, byte tag) {
        super(binder, descriptor, tag);
    }

    @Override
    public void onConnected() throws RemoteException {
        transactOnewayCode2(obtainRequest());
    }
}
