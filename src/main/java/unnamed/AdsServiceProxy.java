package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder proxy for a remote ads service.
 */
public final class AdsServiceProxy extends RemoteProxy implements AdRequestService {

    /**
     * Sends the request and the listener to the remote service.
     *
     * @param request request to send
     * @param listener binder that receives the result
     * @throws RemoteException if the remote call fails
     */
    public final void writeRequest(ads_mobile_sdk.gg0 request, ads_mobile_sdk.yj3 listener) throws RemoteException {
        Parcel source = Parcel.obtain();
        source.writeInterfaceToken(interfaceDescriptor);
        int marker = ParcelSupport.marker;
        // A present parcelable is preceded by 1.
        source.writeInt(1);
        request.writeToParcel(source, 0);
        source.writeStrongBinder(listener);
        Parcel destination = Parcel.obtain();
        try {
            remote.transact(8, source, destination, 0);
            destination.readException();
        } finally {
            source.recycle();
            destination.recycle();
        }
    }

    public AdsServiceProxy(IBinder remote, String interfaceDescriptor, byte flags) {
        super(remote, interfaceDescriptor, flags);
    }
}
