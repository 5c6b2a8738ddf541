/*
 * Client side of a binder interface: each method obtains a request Parcel, writes its arguments in
 * a fixed order and passes it to transactAndDiscard with its own transaction code, 3 through 8.
 * The receiving side must read the fields in the same order for the same code, so changing either
 * breaks the exchange.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteProxy2 extends RemoteProxy implements RemoteCommands {
   @Override
   public final void reset() throws RemoteException {
      Parcel request = this.obtainRequest();
      this.transactAndDiscard(request, 3);
   }

   @Override
   public final void clearIds() throws RemoteException {
      Parcel request = this.obtainRequest();
      // A null array is always sent, which a Parcel encodes as absent rather than empty.
      request.writeIntArray(null);
      this.transactAndDiscard(request, 4);
   }

   @Override
   public final void sendBytes(byte[] bytes) throws RemoteException {
      Parcel request = this.obtainRequest();
      request.writeByteArray(bytes);
      this.transactAndDiscard(request, 5);
   }

   @Override
   public final void setMode(int mode) throws RemoteException {
      Parcel request = this.obtainRequest();
      request.writeInt(mode);
      this.transactAndDiscard(request, 7);
   }

   @Override
   public final void sendEvent(RemoteObjectWrapper wrapper, String value) throws RemoteException {
      Parcel request = this.obtainRequest();
      ParcelSupport.writeObject(request, wrapper);
      request.writeString(value);
      // A null string is always sent as a third field after value.
      request.writeString(null);
      this.transactAndDiscard(request, 8);
   }

   @Override
   public final void setLevel(int level) throws RemoteException {
      Parcel request = this.obtainRequest();
      request.writeInt(level);
      this.transactAndDiscard(request, 6);
   }

   public RemoteProxy2(IBinder binder, String descriptor, byte flags) {
      super(binder, descriptor, flags);
   }
}
