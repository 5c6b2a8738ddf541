/*
 * Parcelable record of a name, a timestamp and a count, which writeToParcel lays out as fields 1,
 * 2 and 3 inside one object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StampedLabel extends AbstractEventParams {
    public static final Parcelable.Creator<StampedLabel> CREATOR = new SharedParcelCreator((byte) 3);
    public final String name;
    public final int count;
    public final long timestamp;

    /**
     * Arguments come as name, timestamp, count, the same order as the parcel fields rather than
     * the field declarations.
     */
    public StampedLabel(String name, long timestamp, int count) {
        this.name = name;
        this.timestamp = timestamp;
        this.count = count;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelHelper.beginObject(parcel, 20293);
        ParcelHelper.writeString(parcel, 1, this.name);
        // Each primitive field gets an explicit header giving its byte size, 8 for the long and 4
        // for the int, followed at once by the raw value; the size must match what is written.
        ParcelHelper.writeHeader(parcel, 2, 8);
        parcel.writeLong(this.timestamp);
        ParcelHelper.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.count);
        ParcelHelper.finishObject(parcel, start);
    }
}
