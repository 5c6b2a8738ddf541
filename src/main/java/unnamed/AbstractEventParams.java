package unnamed;

import android.os.Parcelable;

/**
 * Base of the small parcelable records (event params, flags, URI and pending-intent holders):
 * the play-services safe-parcelable base. Subclasses write themselves in writeToParcel; none
 * carries file descriptors, so describeContents is 0.
 */
public abstract class AbstractEventParams implements Parcelable {
    @Override
    public final int describeContents() {
        return 0;
    }
}
