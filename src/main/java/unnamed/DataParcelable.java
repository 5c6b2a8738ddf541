package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class DataParcelable extends AbstractParcelable {
    public static final Parcelable.Creator<DataParcelable> CREATOR = new AlgorithmCreator((byte) 0);
    public final byte[] data;

    public DataParcelable(byte[] data) {
        this.data = data;
    }

    @Override 
    public final void writeToParcel(Parcel parcel, int i) {
        // The header position from beginHeader must be handed to finishHeader after the last field
        // is written. Data goes out as field 2.
        int headerPosition = EnumConstants.beginHeader(parcel, 20293);
        EnumConstants.writeByteArray(parcel, 2, this.data);
        EnumConstants.finishHeader(parcel, headerPosition);
    }

}
