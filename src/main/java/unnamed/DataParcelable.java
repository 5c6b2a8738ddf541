package unnamed;

import android.os.Parcel;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcelable;

public final class DataParcelable extends AbstractParcelable {
    public static final Parcelable.Creator<DataParcelable> CREATOR = new AlgorithmCreator((byte) 0);
    public final byte[] data;

    public DataParcelable(byte[] data) {
        this.data = data;
    }

    @Override 
    public final void writeToParcel(Parcel parcel, int i) {
        // The header position from beginObjectHeader must be handed to finishObjectHeader after the last field
        // is written. Data goes out as field 2.
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeByteArray(parcel, 2, this.data, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }

}
