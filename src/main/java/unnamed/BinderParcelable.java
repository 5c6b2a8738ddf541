/*
 * Parcelable that travels as a binder. Writing it to a parcel lazily creates one
 * ResultReceiverStub bound to this object and writes that stub's binder. handleTransact is an
 * empty hook that subclasses can override.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class BinderParcelable implements Parcelable {
    public static final Parcelable.Creator<BinderParcelable> CREATOR = new DispatchingCreator((byte) 17);
    public ResultReceiverBinder binder;

    public void handleTransact(int i, Bundle bundle) {
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The lock makes concurrent writes share a single stub.
        synchronized (this) {
            ResultReceiverBinder current = this.binder;
            if (current == null) {
                current = new ResultReceiverStub(this);
                this.binder = current;
            }
            parcel.writeStrongBinder(current.asBinder());
        }
    }
}
