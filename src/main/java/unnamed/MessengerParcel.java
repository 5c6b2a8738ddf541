/*
 * Wraps a binder in a Messenger so it can be parcelled and compared, with the underlying binder as
 * its identity for equals, hashCode and writing.
 */
package unnamed;

import android.os.IBinder;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;

public final class MessengerParcel implements Parcelable {
    public static final Creator<MessengerParcel> CREATOR = new EventParamsCreator((byte) 6);
    public final Messenger messenger;

    public MessengerParcel(IBinder binder) {
        this.messenger = new Messenger(binder);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null) {
            try {
                // Any argument that is not a MessengerParcel is rejected through the
                // ClassCastException from this cast rather than an instanceof check.
                return this.messenger.getBinder().equals(((MessengerParcel) obj).messenger.getBinder());
            } catch (ClassCastException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.messenger.getBinder().hashCode();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Only the binder is written, so the parcel carries no other state.
        parcel.writeStrongBinder(this.messenger.getBinder());
    }
}
