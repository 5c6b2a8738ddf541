package unnamed;

import android.os.Parcelable;

/** A request a Play services client sends to its service as a parcel. */
public interface ParcelableRequest extends Parcelable {
}
