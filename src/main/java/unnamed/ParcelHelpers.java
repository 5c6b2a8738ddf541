package unnamed;

import android.os.IInterface;
import android.os.Parcel;

/** Writes binder callbacks into request parcels. */
public final class ParcelHelpers {
    private ParcelHelpers() {
    }

    /** Writes the callback's binder, or a null binder for a null callback. */
    public static void writeBinder(Parcel parcel, IInterface callback) {
        parcel.writeStrongBinder(callback == null ? null : callback.asBinder());
    }
}
