/*
 * Client-side base for Binder interfaces. obtainRequest builds a Parcel stamped with the interface
 * descriptor, and the transact helpers send it to the remote IBinder under a code. Every helper
 * recycles the request parcel whatever happens. Two-way helpers read any remote exception from the
 * reply, then either return the reply for the caller to read and recycle or recycle it themselves.
 * One-way helpers pass flag 1 and no reply. Helpers without a throws clause rethrow checked
 * exceptions undeclared.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteProxy implements IInterface {
   public final byte transactionMode;
   public final IBinder remote;
   public final String interfaceDescriptor;

   public RemoteProxy(IBinder remote, String interfaceDescriptor, byte transactionMode) {
      this.transactionMode = transactionMode;
      this.remote = remote;
      this.interfaceDescriptor = interfaceDescriptor;
   }

   public final Parcel transactAndRead(Parcel data, int code) throws RemoteException {
      // A returned reply belongs to the caller, who must recycle it after reading. If a
      // RuntimeException occurs, including one rethrown by readException, the reply is recycled
      // here first.
      Parcel reply = Parcel.obtain();

      try {
         this.remote.transact(code, data, reply, 0);
         // readException throws if the remote side wrote an exception, before the caller reads any
         // result.
         reply.readException();
      } catch (RuntimeException e) {
         reply.recycle();
         throw e;
      } finally {
         data.recycle();
      }

      return reply;
   }

   @Override
   public final IBinder asBinder() {
      return this.remote;
   }

   public final void transactOneway(Parcel data, int code) throws RemoteException {
      try {
         // Flag 1 makes the call one-way: there is no reply parcel, and the call does not wait for
         // the remote side to finish.
         this.remote.transact(code, data, null, 1);
      } finally {
         data.recycle();
      }

   }

   public final void transactAndReadVoid(Parcel data, int code) {
      try {
         Parcel reply = Parcel.obtain();

         try {
            this.remote.transact(code, data, reply, 0);
            reply.readException();
         } finally {
            data.recycle();
            reply.recycle();
         }
      } catch (Throwable t) {
         // sneakyThrow lets a RemoteException leave a method that declares none.
         throw sneakyThrow(t);
      }

   }

   public final Parcel transactAndReadChecked(Parcel data, int code) throws RemoteException {
      Parcel reply = Parcel.obtain();

      try {
         this.remote.transact(code, data, reply, 0);
         reply.readException();
      } catch (RuntimeException e) {
         reply.recycle();
         throw e;
      } finally {
         data.recycle();
      }

      return reply;
   }

   public final Parcel transactAndReadUnchecked(Parcel data, int code) {
      try {
         Parcel reply = Parcel.obtain();

         try {
            this.remote.transact(code, data, reply, 0);
            reply.readException();
         } catch (RuntimeException e) {
            reply.recycle();
            throw e;
         } finally {
            data.recycle();
         }

         return reply;
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   public final Parcel obtainRequest() {
      Parcel data = Parcel.obtain();
      // The interface token is written first so the remote side can verify the descriptor before
      // reading arguments.
      data.writeInterfaceToken(this.interfaceDescriptor);
      return data;
   }

   public final void transactOnewayVoid(Parcel data, int code) {
      try {
         try {
            this.remote.transact(code, data, null, 1);
         } finally {
            data.recycle();
         }
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }

   }

   public final void transactAndReadQuiet(Parcel data, int code) {
      try {
         Parcel reply = Parcel.obtain();

         try {
            this.remote.transact(code, data, reply, 0);
            reply.readException();
         } finally {
            data.recycle();
            reply.recycle();
         }
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }

   }

   public final void transactOnewayCode2(Parcel data) throws RemoteException {
      try {
         // Same as transactOneway with the code fixed at 2.
         this.remote.transact(2, data, null, 1);
      } finally {
         data.recycle();
      }

   }

   public final Parcel obtainInterfaceRequest() {
      Parcel data = Parcel.obtain();
      data.writeInterfaceToken(this.interfaceDescriptor);
      return data;
   }

   public final Parcel transactAndReadRethrow(Parcel data, int code) throws RemoteException {
      Parcel reply = Parcel.obtain();

      try {
         this.remote.transact(code, data, reply, 0);
         reply.readException();
      } catch (RuntimeException e) {
         reply.recycle();
         throw e;
      } finally {
         data.recycle();
      }

      return reply;
   }

   public final Parcel transactAndReadAlt(Parcel data, int code) throws RemoteException {
      Parcel reply = Parcel.obtain();

      try {
         this.remote.transact(code, data, reply, 0);
         reply.readException();
      } catch (RuntimeException e) {
         reply.recycle();
         throw e;
      } finally {
         data.recycle();
      }

      return reply;
   }

   public final void transactAndDiscard(Parcel data, int code) throws RemoteException {
      Parcel reply = Parcel.obtain();

      try {
         this.remote.transact(code, data, reply, 0);
         reply.readException();
      } finally {
         data.recycle();
         reply.recycle();
      }

   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The unchecked cast erases at runtime, so the original throwable is thrown unchanged. The
      // RuntimeException return type only lets callers write throw sneakyThrow(t).
      throw (T) thrown;
   }
}
