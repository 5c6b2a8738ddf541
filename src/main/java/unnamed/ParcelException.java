/*
 * Runtime exception whose message adds the parcel's current data position and size to the given
 * text, e.g. "bad" at pos 8 of 40 gives "bad Parcel: pos=8 size=40".
 */
package unnamed;

import android.os.Parcel;

public final class ParcelException extends RuntimeException {
    public ParcelException(String str, Parcel parcel) {
        super(buildMessage(str, parcel));
    }

    private static String buildMessage(String str, Parcel parcel) {
        int dataPosition = parcel.dataPosition();
        int dataSize = parcel.dataSize();
        // The 13 and 6 are the lengths of " Parcel: pos=" and " size=" for the builder's initial
        // capacity.
        return new StringBuilder((((String.valueOf(dataPosition).length() + 13) + String.valueOf(dataSize).length()) + 6) + str.length()).append(str).append(" Parcel: pos=").append(dataPosition).append(" size=").append(dataSize).toString();
    }
}
