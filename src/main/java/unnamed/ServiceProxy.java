/*
 * Binder client for two calls with the same argument layout that differ only in transaction code,
 * 2 or 3. Each call writes the first binder, the name, the code and the second binder in that
 * order, and the remote side must read them in the same order. The reply's strong binder is then
 * turned into a RemoteCallback2.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ServiceProxy extends RemoteProxy {
   public ServiceProxy(IBinder binder, String descriptor, byte mode) {
      super(binder, descriptor, mode);
   }

   public final RemoteCallback2 transactFirst(RemoteObjectWrapper first, String name, int code, RemoteObjectWrapper second) throws RemoteException {
      Parcel request = obtainRequest();
      ParcelHelpers.writeBinder(request, first);
      request.writeString(name);
      request.writeInt(code);
      ParcelHelpers.writeBinder(request, second);
      Parcel reply = transactAndReadChecked(request, 2);
      RemoteCallback2 result = RemoteObjectWrapper.asCallback(reply.readStrongBinder());
      // The reply parcel is recycled only after the binder has been read from it.
      reply.recycle();
      return result;
   }

   public final RemoteCallback2 transactSecond(RemoteObjectWrapper first, String name, int code, RemoteObjectWrapper second) throws RemoteException {
      Parcel request = obtainRequest();
      ParcelHelpers.writeBinder(request, first);
      request.writeString(name);
      request.writeInt(code);
      ParcelHelpers.writeBinder(request, second);
      Parcel reply = transactAndReadChecked(request, 3);
      RemoteCallback2 result = RemoteObjectWrapper.asCallback(reply.readStrongBinder());
      reply.recycle();
      return result;
   }
}
