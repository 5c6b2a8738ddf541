/*
 * Parcelable wrapper around a single non-null PendingIntent, written as field 1 inside an object
 * header. CREATOR is a ParcelableCreator built with its own kind byte.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public final class PendingIntentParcelable extends AbstractEventParams
{
    public static final Parcelable.Creator<PendingIntentParcelable> CREATOR;
    public final PendingIntent pendingIntent;

    static {
        CREATOR = new ParcelableCreator((byte)12);
    }

    public PendingIntentParcelable(final PendingIntent pendingIntent) {
        // Null is rejected at construction, so writeToParcel always has an intent to write.
        Preconditions.checkNotNull(pendingIntent);
        this.pendingIntent = pendingIntent;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        // The header is begun before the field and finished after it so the recorded length covers
        // field 1.
        final int beginObjectHeader = ParcelHelper.beginObjectHeader(parcel, 20293);
        ParcelHelper.writeParcelable(parcel, 1, this.pendingIntent, n);
        ParcelHelper.finishObjectHeader(parcel, beginObjectHeader);
    }
}
