/*
 * Client-side binder proxy for the Google Play services IGmsServiceBroker interface. getService
 * marshals a callback binder and a ServiceRequest into a Parcel and sends transaction code 46 to
 * the remote binder, rethrowing any failure unchecked.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class GmsServiceBrokerProxy implements IInterface {
    public final IBinder remote;

    public GmsServiceBrokerProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final void getService(BrokerCallback callback, ServiceRequest request) {
        try {
            Parcel p = Parcel.obtain();
            Parcel ret = Parcel.obtain();
            try {
                p.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
                p.writeStrongBinder(callback);
                // The 1 marks that a non-null parcelable follows, the way AIDL writes parcelable
                // arguments.
                p.writeInt(1);
                AlgorithmCreator.writeParcelable(request, p, 0);
                remote.transact(46, p, ret, 0);
                // Rethrows an exception the remote side wrote into the reply.
                ret.readException();
            } finally {
                // Both parcels return to the pool whether or not the call threw.
                ret.recycle();
                p.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
