/*
 * Wraps a single Bundle so it can be written to a Parcel and read back from one.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public final class BundleParcel implements Parcelable {
    @NonNull
    public static final Parcelable.Creator<BundleParcel> CREATOR = new SavedStateCreator((byte) 5);
    public final Bundle bundle;

    public BundleParcel(Parcel in, ClassLoader loader) {
        Bundle readBundle = in.readBundle();
        this.bundle = readBundle;
        // The loader is set only when both are present, so a null Bundle read from the parcel
        // stays null and a null loader leaves the Bundle unchanged.
        if (loader != null && readBundle != null) {
            readBundle.setClassLoader(loader);
        }
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel out, int flags) {
        // Only the Bundle is written, which matches the single readBundle call in the Parcel
        // constructor.
        out.writeBundle(this.bundle);
    }

    public BundleParcel(Bundle bundle) {
        this.bundle = bundle;
    }
}
