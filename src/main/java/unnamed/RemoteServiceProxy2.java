/*
 * Client-side Binder proxy that sends a loaded item list to the remote side in a one-way
 * transaction built on the inherited request parcel.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public final class RemoteServiceProxy2 extends RemoteProxy implements RemoteItemsCallback {
    @Override
    public final void onItemsLoaded(List list) throws RemoteException {
        Parcel parcelObtainRequest = obtainRequest();
        // The list is written as a typed list, so each element is flattened through its own
        // Parcelable writing.
        parcelObtainRequest.writeTypedList(list);
        transactOnewayCode2(parcelObtainRequest);
    }

    public RemoteServiceProxy2(IBinder binder, String descriptor, byte flag) {
        super(binder, descriptor, flag);
    }
}
