/*
 * Rebuilds a BytesData from a Parcel of tagged fields. The header gives the end offset, and each
 * field starts with an int whose low 16 bits are its id. Fields may arrive in any order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class BytesDataCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        byte[] bytes = null;
        // i and i2 come from fields 1 and 3. A field that never appears leaves its value at 0, or
        // bytes at null.
        int i = 0;
        int i2 = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The field id sits in the low 16 bits of the header.
            switch ((char) readInt) {
                case 1:
                    i = ParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    bytes = ParcelReader.readByteArray(parcel, readInt);
                    break;
                case 3:
                    i2 = ParcelReader.readInt(parcel, readInt);
                    break;
                default:
                    // Unknown ids are passed over rather than rejected, so extra fields in the
                    // parcel do not stop the read.
                    ParcelReader.skip(parcel, readInt);
                    break;
            }
        }
        ParcelReader.checkEnd(parcel, end);
        return new BytesData(bytes, i, i2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new BytesData[i];
    }
}
