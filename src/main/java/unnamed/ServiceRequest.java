package unnamed;

import android.os.Parcelable;

/** A request sent to a bound service, written into the call's parcel. */
public abstract class ServiceRequest implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
