/*
 * Base Parcelable whose describeContents is fixed at zero for every subclass.
 */
package unnamed;

public abstract class AbstractParcelable implements ParcelableWithNullString {

    @Override
    public final int describeContents() {
        return 0;
    }
}
