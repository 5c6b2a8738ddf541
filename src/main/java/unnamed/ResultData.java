/*
 * Wraps a Play services Status as a Result that can cross a Parcel, serialized in SafeParcel form
 * with the status as field 1.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ResultData extends AbstractParcelable implements com.google.android.gms.common.api.Result {
    public static final Parcelable.Creator<ResultData> CREATOR = new AlgorithmCreator((byte) 12);
    public final Status status;

    public ResultData(Status status) {
        this.status = status;
    }

    public final Status getStatus() {
        return this.status;
    }

    public final void writeToParcel(Parcel parcel, int i) {
        // The returned header position is needed by finishObjectHeader to fill in the object's
        // length once the fields are written.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 1, this.status, i, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
