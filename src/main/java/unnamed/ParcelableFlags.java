/*
 * A parcelable holding two flags and three counts. writeToParcel writes them as numbered fields 1
 * to 5, and CREATOR, a ParcelableCreator of kind 3, rebuilds instances.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public final class ParcelableFlags extends AbstractParcelable {

    @NonNull
    public static final Parcelable.Creator<ParcelableFlags> CREATOR = new ParcelableCreator((byte)3);

    public final boolean enabled;

    public final boolean visible;

    public final int priority;

    public final int count;

    public final int limit;

    /**
     * The constructor takes priority first, but the parcel holds it as field 1, followed by
     * enabled, visible, count and limit as fields 2 to 5.
     */
    public ParcelableFlags(int priority, boolean enabled, boolean visible, int count, int limit) {
        this.priority = priority;
        this.enabled = enabled;
        this.visible = visible;
        this.count = count;
        this.limit = limit;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value from beginObjectHeader is handed back to finishObjectHeader, so every field
        // must be written between these two calls.
        int beginObjectHeader = EnumConstants.beginObjectHeader(parcel, 20293);
        // Each field gets a header with its number and a size of 4 ahead of its int. Booleans are
        // written as 1 or 0.
        EnumConstants.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.priority);
        EnumConstants.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.enabled ? 1 : 0);
        EnumConstants.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.visible ? 1 : 0);
        EnumConstants.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.count);
        EnumConstants.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.limit);
        EnumConstants.finishObjectHeader(parcel, beginObjectHeader);
    }
}
