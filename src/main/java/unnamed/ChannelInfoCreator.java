/*
 * Rebuilds a ChannelInfo from a parcel of tagged fields, reading until the end position that
 * ParcelReader.readHeader returns. Each field's header int is cut to its low 16 bits to get an id:
 * 1 is the first string, 2 the number, 3 the last string, and any other id is skipped so the loop
 * keeps advancing.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ChannelInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        // Absent fields keep these defaults: 0, an empty string and null.
        int number = 0;
        String lastText = "";
        String firstText = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char) header;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        lastText = ParcelReader.readString(parcel, header);
                    }
                } else {
                    number = ParcelReader.readInt(parcel, header);
                }
            } else {
                firstText = ParcelReader.readString(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new ChannelInfo(firstText, number, lastText);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ChannelInfo[size];
    }
}
