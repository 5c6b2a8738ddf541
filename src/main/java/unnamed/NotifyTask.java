/*
 * Pairs a package name with a Notification and sends both across a SideChannel binder in a single
 * one-way call.
 */
package unnamed;

import android.app.Notification;
import android.os.Parcel;
import android.os.RemoteException;

public final class NotifyTask {
    public final Notification notification;
    public final String packageName;

    public NotifyTask(String str, Notification notification) {
        this.packageName = str;
        this.notification = notification;
    }

    public final void send(SideChannel channel) throws RemoteException {
        String str = this.packageName;
        Notification notification = this.notification;
        SideChannelProxy proxy = (SideChannelProxy) channel;
        proxy.getClass();
        Parcel obtain = Parcel.obtain();
        try {
            // The arguments follow the interface token in a fixed order: package name, id 1001, a
            // null tag, then the notification.
            obtain.writeInterfaceToken(SideChannel.DESCRIPTOR);
            obtain.writeString(str);
            obtain.writeInt(1001);
            obtain.writeString(null);
            obtain.writeTypedObject(notification, 0);
            // Transaction code 1 is sent with flag 1 (one-way), so the call returns without
            // waiting; that is why no reply parcel is passed.
            proxy.remote.transact(1, obtain, null, 1);
        } finally {
            // The parcel is recycled even when transact throws.
            obtain.recycle();
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("NotifyTask[");
        sb.append("packageName:");
        // The string repeats the fixed id and the null tag that send writes.
        return BuilderUtil.appendAndBuild(sb, this.packageName, ", id:1001, tag:null]");
    }
}
