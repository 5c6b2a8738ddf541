/*
 * Holds a view's first visible position, scroll offset and a nested child state on top of the base
 * view state. writeToParcel appends them after the super state in that order, and whatever reads
 * the parcel must consume them in the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class SavedViewState extends View.BaseSavedState {
   public static final Parcelable.Creator<SavedViewState> CREATOR = new ParcelCreator((byte) 16);
   public int firstVisiblePosition;
   public int scrollOffset;
   public Parcelable childState;

   public SavedViewState(Parcel parcel, ClassLoader loader) {
      super(parcel, loader);
   }

   public SavedViewState(Parcelable superState) {
      super(superState);
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      super.writeToParcel(parcel, flags);
      parcel.writeInt(this.firstVisiblePosition);
      parcel.writeInt(this.scrollOffset);
      parcel.writeParcelable(this.childState, flags);
   }
}
