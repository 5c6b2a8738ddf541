/*
 * Holds five bottom-sheet settings as parcelable saved state, filled either from a live
 * BottomSheetBehavior or from a Parcel. writeToParcel writes the parent state and then the five
 * values in the same order that the Parcel constructor reads them back, so the two sequences must
 * change together.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetState extends SavedStateBase {

    public static final Parcelable.Creator<BottomSheetState> CREATOR = new StateCreator((byte) 1);
    public final int peekHeight;
    public final int expandedOffset;
    public final boolean fitToContents;
    public final boolean hideable;
    public final boolean skipCollapsed;

    public BottomSheetState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        peekHeight = parcel.readInt();
        expandedOffset = parcel.readInt();
        // Each boolean travels as an int, and only the value 1 reads back as true; any other int
        // becomes false.
        fitToContents = parcel.readInt() == 1;
        hideable = parcel.readInt() == 1;
        skipCollapsed = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(peekHeight);
        parcel.writeInt(expandedOffset);
        parcel.writeInt(fitToContents ? 1 : 0);
        parcel.writeInt(hideable ? 1 : 0);
        parcel.writeInt(skipCollapsed ? 1 : 0);
    }

    public BottomSheetState(BottomSheetBehavior bottomSheetBehavior) {
        super(AbsSavedState.EMPTY_STATE);
        peekHeight = bottomSheetBehavior.P;
        expandedOffset = bottomSheetBehavior.f;
        fitToContents = bottomSheetBehavior.b;
        hideable = bottomSheetBehavior.J;
        skipCollapsed = bottomSheetBehavior.K;
    }
}
