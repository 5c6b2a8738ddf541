/*
 * Parcelable holder for one byte array, which is written as a single field inside a framed parcel
 * section.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class BytesParcelable extends h2
{
    public static final Parcelable.Creator<BytesParcelable> CREATOR;
    public final byte[] payload;
    
    public BytesParcelable(final byte[] payload) {
        this.payload = payload;
    }
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        // a0 opens the section and returns its start, which d0 needs to close it once the payload
        // is written as field 2.
        final int headerPosition = ws.a0(parcel, 20293);
        ws.L(parcel, 2, this.payload);
        ws.d0(parcel, headerPosition);
    }
    
    static {
        CREATOR = new mg6((byte)22);
    }
}
