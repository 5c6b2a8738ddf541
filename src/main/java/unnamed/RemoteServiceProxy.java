/*
 * Client side of BundleService: send writes the interface token, the code and the Bundle into a
 * pooled Parcel and issues transaction 1 on remote, which must be set beforehand.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteServiceProxy implements BundleService {
    public IBinder remote;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override // unnamed.BundleService
    public final void send(int code, Bundle bundle) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInterfaceToken(BundleService.DESCRIPTOR);
            parcel.writeInt(code);
            parcel.writeTypedObject(bundle, 0);
            // Flag 1 is FLAG_ONEWAY and the reply is null, so the call returns without waiting for
            // the remote side.
            this.remote.transact(1, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }
}
