/*
 * Binder stub that receives IEventCallback calls, possibly from another process, and forwards each
 * event code and Bundle to its EventTarget. onTransact checks the interface descriptor, answers
 * descriptor queries, unmarshals transaction 1 into onEvent and passes any other code to Binder.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ListenerStub extends Binder implements IEventCallback {
    public final EventTarget target;
    public static final int baseCode = 0;

    public ListenerStub(EventTarget target) {
        super();
        this.target = target;
        // Attaching this object under the descriptor lets same-process callers get it back from
        // queryLocalInterface and call onEvent directly without parceling.
        attachInterface(this, IEventCallback.DESCRIPTOR);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final void onEvent(int event, Bundle args) {
        target.handleEvent(event, args);
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String descriptor = IEventCallback.DESCRIPTOR;
        // Descriptor checking covers codes 1 through 16777215, the user-defined transaction range,
        // so system codes such as the interface query skip it.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface(descriptor);
        }
        // Interface descriptor query
        if (code == 1598968902) {
            reply.writeString(descriptor);
            return true;
        }
        switch (code) {
            case 1 -> {
                // Arguments are read in the order the caller wrote them, an int and then a
                // possibly null Bundle; no reply is written.
                onEvent(data.readInt(), data.readTypedObject(Bundle.CREATOR));
                return true;
            }
        }
        return super.onTransact(code, data, reply, flags);
    }
}
