/*
 * Binder proxy that asks a remote service a yes/no question: queryEnabled sends transaction 7 and
 * reads one int from the reply, where nonzero means true.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteFlagProxy extends BinderChannel implements RemoteFlagService {
    public RemoteFlagProxy(IBinder iBinder, String str, byte b) {
        super(iBinder, str, b);
    }

    public final boolean queryEnabled() throws RemoteException {
        Parcel parcel = transact(obtainData(), 7);
        boolean z = parcel.readInt() != 0;
        // The reply parcel is recycled once the int is read, so it must not be touched afterwards.
        parcel.recycle();
        return z;
    }
}
