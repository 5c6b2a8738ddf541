/*
 * Wraps one boolean as a Parcelable whose equality and hash code depend only on that flag.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class FlagParcelable extends AbstractEventParams {
    public static final Parcelable.Creator<FlagParcelable> CREATOR = new MultiParcelableCreator((byte) 28);
    public final boolean flag;

    public FlagParcelable(boolean flag) {
        this.flag = flag;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof FlagParcelable)) {
            return false;
        }
        return this.flag == ((FlagParcelable) obj).flag;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.valueOf(this.flag)});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Writes the flag as field 1, an int of 1 or 0. The int sits between beginHeader and
        // finishHeader, and finishHeader takes the start position that beginHeader returned.
        int headerStart = ParcelHelper.beginHeader(parcel, 20293);
        ParcelHelper.writeFieldHeader(parcel, 1, 4);
        parcel.writeInt(this.flag ? 1 : 0);
        ParcelHelper.finishHeader(parcel, headerStart);
    }
}
