package unnamed;

import android.os.IBinder;

/** The client side of a Play services request service, reached through its binder. */
public final class RequestServiceProxy extends RemoteProxy {
    public RequestServiceProxy(IBinder remote, String interfaceDescriptor) {
        super(remote, interfaceDescriptor, (byte) 0);
    }
}
