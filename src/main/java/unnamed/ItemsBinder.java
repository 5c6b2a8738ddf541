/*
 * Shares a list of Bundles across a Binder: a local ItemsBinder hands its list back directly,
 * while a remote one is read in pages. Each transaction with code 1 sends a start index, and the
 * reply holds repeated pairs of 1 and a bundle, then 0 when the list is finished or 2 when the
 * size limit cut it short.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public final class ItemsBinder extends Binder {
   public final ErrorCodes items;

   public ItemsBinder(List items) {
      this.items = ErrorCodes.copyOf(items);
   }

   /**
    * Index grows by one per bundle read, so a 2 makes the next request resume at the first unsent
    * item; with five items of which three fit, the second request starts at 3. Both parcels are
    * recycled even when the call throws.
    */
   public static ErrorCodes fromBinder(IBinder binder) {
      if (binder instanceof ItemsBinder) {
         return ((ItemsBinder)binder).items;
      }

      ItemsBuilder builder = ErrorCodes.builder();
      int index = 0;
      int status = 1;
      // fetch the bundles page by page until the remote side reports the end (0)
      while (status != 0) {
         Parcel request = Parcel.obtain();
         Parcel reply = Parcel.obtain();
         try {
            request.writeInt(index);
            try {
               binder.transact(1, request, reply, 0);
            } catch (RemoteException e) {
               throw new RuntimeException(e);
            }

            while (true) {
               status = reply.readInt();
               if (status != 1) {
                  break;
               }

               Bundle bundle = reply.readBundle();
               bundle.getClass();
               builder.add(bundle);
               ++index;
            }
         } finally {
            reply.recycle();
            request.recycle();
         }
      }

      return builder.build();
   }

   @Override
   public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      if (code != 1) {
         return super.onTransact(code, data, reply, flags);
      } else if (reply == null) {
         return false;
      } else {
         ErrorCodes list = this.items;
         int size = list.size();
         boolean truncated = false;
         int start = data.readInt();

         for(int index = start; index < size; ++index) {
            // The size is checked before each write, so a reply can pass the limit by the last
            // bundle written.
            if (reply.dataSize() >= TransferLimits.maxReplyBytes) {
               truncated = true;
               break;
            }

            reply.writeInt(1);
            reply.writeBundle((Bundle)list.get(index));
         }

         int status;
         if (truncated) {
            status = 2;
         } else {
            status = 0;
         }

         reply.writeInt(status);
         return true;
      }
   }
}
