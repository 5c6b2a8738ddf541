/*
 * RemoteProxy subclass that only forwards the binder, destination service name and mode byte to
 * its superclass.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceBinderProxy extends RemoteProxy {
    public ServiceBinderProxy(IBinder service, String nameOfDestService, byte whichMode) {
        super(service, nameOfDestService, whichMode);
    }
}
