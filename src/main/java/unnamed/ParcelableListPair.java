/*
 * Parcelable pair of lists written as one object; null arguments become empty lists, so both
 * fields are always non-null and always written. writeToParcel puts the lists in as fields 1 and 2
 * inside an object header, and CREATOR is the shared EventParamsCreator selected by the byte 10.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ParcelableListPair extends AbstractEventParams {
    public static final Parcelable.Creator<ParcelableListPair> CREATOR = new EventParamsCreator((byte) 10);
    public final ArrayList firstList;
    public final ArrayList secondList;

    public ParcelableListPair(ArrayList arrayList, ArrayList arrayList2) {
        this.firstList = arrayList == null ? new ArrayList() : arrayList;
        this.secondList = arrayList2 == null ? new ArrayList() : arrayList2;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned start position must be passed back to finishObject once both lists are
        // written.
        int start = ParcelHelper.beginObject(parcel, 20293);
        ParcelHelper.writeList(parcel, this.firstList, 1);
        ParcelHelper.writeList(parcel, this.secondList, 2);
        ParcelHelper.finishObject(parcel, start);
    }
}
