/*
 * Saved view state that adds one boolean, stored after the base state as an int 1 or 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Saved state holding a single boolean flag.
 */
public final class FlagSavedState extends SavedStateBase {
    public boolean flag;

    public static final Parcelable.Creator<FlagSavedState> CREATOR =
            new SavedStateCreator((byte) 6);

    public FlagSavedState(Parcelable superState) {
        super(superState);
    }

    public FlagSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        if (loader == null) {
            FlagSavedState.class.getClassLoader();
        }

        // Only exactly 1 reads as true, and this read must stay after the super state to match the
        // write order.
        flag = in.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);

        out.writeInt(flag ? 1 : 0);
    }
}
