/*
 * Client-side stub for a remote event handler reached through a binder. Each call writes its
 * arguments into a parcel in a fixed order and sends it under a numbered transaction code.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class EventHandlerProxy extends BinderChannel implements EventHandler {
    public EventHandlerProxy(IBinder b) {
        super(b, "com.google.android.gms.measurement.api.internal.IEventHandlerProxy", (byte) 8);
    }

    @Override
    public final void logEvent(String source, String name, Bundle extras, long time) {
        // Source, name, extras and time are written in the order the receiving side reads them, so
        // reordering these writes breaks decoding.
        Parcel data = obtainData();
        data.writeString(source);
        data.writeString(name);
        ParcelHelper.writeBundle(data, extras);
        data.writeLong(time);
        sendTransaction(data, 1);
    }

    @Override
    public final int getCount() {
        // Transaction 2 sends no arguments of its own. The reply is read as one int and then
        // recycled, so it must not be touched after this.
        Parcel reply = transactWithReply(obtainData(), 2);
        int count = reply.readInt();
        reply.recycle();
        return count;
    }
}
