/*
 * Moves a list of Bundles across a Binder in pages. In the same process, fetchItems hands back the
 * stored list directly. Otherwise it sends transaction code 1 carrying a start index, and
 * onTransact writes bundles from that index until the list ends or the reply reaches
 * ParcelLimits.maxReplySize. The client keeps a running index i, so each new transaction resumes
 * exactly where the previous reply stopped.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public final class BundleListBinder extends Binder {
    public final Defaults<Bundle> items;

    public BundleListBinder(List<Bundle> list) {
        this.items = Defaults.copyOf(list);
    }

    public static Defaults<Bundle> fetchItems(IBinder binder) {
        // A local binder is this class itself, so no parceling is needed.
        if (binder instanceof BundleListBinder) {
            return ((BundleListBinder) binder).items;
        }
        ListBuilder builder = Defaults.builder();
        int i = 0;
        int status = 1;
        // status starts at 1 only to enter the loop. A trailing 2 starts another transaction from
        // i, and a trailing 0 ends the loop.
        while (status != 0) {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInt(i);
                try {
                    binder.transact(1, data, reply, 0);
                } catch (RemoteException e) {
                    throw new RuntimeException(e);
                }
                // Reads marker and bundle pairs until the first int that is not 1, which is the
                // trailing status. Example: with five items where three fit, the reply reads
                // 1,b0,1,b1,1,b2,2, leaving i=3 for the next call.
                while (true) {
                    status = reply.readInt();
                    if (status != 1) {
                        break;
                    }
                    Bundle readBundle = reply.readBundle();
                    // Throws NullPointerException if a null bundle was read.
                    readBundle.getClass();
                    builder.add(readBundle);
                    i++;
                }
            } finally {
                // Recycling in finally returns both Parcels even when transact throws.
                reply.recycle();
                data.recycle();
            }
        }
        return builder.build();
    }

    // Reply format: 1 before each bundle, then 2 if the reply is full and more items remain, or 0 when done.
    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        // A one-way call has no reply Parcel to fill.
        if (reply == null) {
            return false;
        }
        Defaults<Bundle> defaults = this.items;
        int size = defaults.size();
        int readInt = data.readInt();
        int status;
        while (true) {
            if (readInt < size) {
                // The size is checked before each write, so one large bundle can carry the reply
                // past the limit.
                if (reply.dataSize() >= ParcelLimits.maxReplySize) {
                    status = 2;
                    break;
                }
                reply.writeInt(1);
                reply.writeBundle(defaults.get(readInt));
                readInt++;
            } else {
                status = 0;
                break;
            }
        }
        reply.writeInt(status);
        return true;
    }
}
