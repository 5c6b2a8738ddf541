/*
 * A Parcelable base for saved view state that wraps a parent state. EMPTY_STATE marks the absence
 * of a parent state and is stored as null in the field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class ViewStateBase
        implements Parcelable {
    public static final EmptyState EMPTY_STATE = new EmptyState();
    public static final Parcelable.Creator<ViewStateBase> CREATOR = new SavedStateCreator((byte) 0);
    public final Parcelable superState;

    public ViewStateBase(Parcelable superState) {
        if (superState == null) {
            Log2.argumentError("superState must not be null");
            throw null;
        }
        // On a round trip, EMPTY_STATE is stored as null, written to the parcel as null, and read
        // back by the Parcel constructor as EMPTY_STATE again.
        this.superState = superState == EMPTY_STATE ? null : superState;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(this.superState, flags);
    }

    public ViewStateBase() {
        this.superState = null;
    }

    public ViewStateBase(Parcel source, ClassLoader loader) {
        Parcelable superState = source.readParcelable(loader);
        this.superState = superState != null ? superState : EMPTY_STATE;
    }
}
