/*
 * Reads an int presence marker from a parcel and, when it is nonzero, builds a Bundle from the
 * bytes that follow; a zero marker gives null.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads an optional {@link Bundle} from a parcel.
 */
public abstract class BundleParcelHelper {
    public static final int NULL_FLAG = 0;

    static {
        BundleParcelHelper.class.getClassLoader();
    }

    public static Parcelable readOptionalBundle(Parcel in) {
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        // The marker is consumed in both cases, so on the null path the parcel is left just past
        // it.
        boolean hasBundle = in.readInt() != NULL_FLAG;
        if (!hasBundle) {
            return null;
        }
        return creator.createFromParcel(in);
    }
}
