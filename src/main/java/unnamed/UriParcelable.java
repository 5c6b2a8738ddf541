/*
 * Parcelable value holding a label, a URI string with its parsed Uri, and two boolean flags. The
 * Uri is parsed once in the constructor and stays null for a null or empty string. writeToParcel
 * writes the label, string and flags as fields 2 to 5 inside a header, while the parsed Uri is not
 * written and comes from the string.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class UriParcelable extends AbstractEventParams {
    public static final Parcelable.Creator<UriParcelable> CREATOR = new EventParamsCreator((byte) 3);
    public final String label;
    public final String uriString;
    public final boolean labelFlag;
    public final boolean uriFlag;
    public final Uri uri;

    public UriParcelable(String str, String str2, boolean z, boolean z2) {
        this.label = str;
        this.uriString = str2;
        this.labelFlag = z;
        this.uriFlag = z2;
        this.uri = TextUtils.isEmpty(str2) ? null : Uri.parse(str2);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The header is begun before the fields and finished after them, so the fields must be
        // written between these two calls.
        int beginHeader = ParcelHelper.beginHeader(parcel, 20293);
        ParcelHelper.writeString(parcel, 2, this.label);
        ParcelHelper.writeString(parcel, 3, this.uriString);
        // Each boolean is written as a 4-byte int field holding 1 or 0.
        ParcelHelper.writeFieldHeader(parcel, 4, 4);
        parcel.writeInt(this.labelFlag ? 1 : 0);
        ParcelHelper.writeFieldHeader(parcel, 5, 4);
        parcel.writeInt(this.uriFlag ? 1 : 0);
        ParcelHelper.finishHeader(parcel, beginHeader);
    }
}
