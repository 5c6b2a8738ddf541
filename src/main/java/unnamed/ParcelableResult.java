/*
 * Parcelable value that carries a version code, client info and a payload. It writes them as a
 * header-framed object with field ids 1, 2 and 3, and its CREATOR comes from a shared
 * ParcelableCreator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableResult extends AbstractEventParams {
  public static final Parcelable.Creator<ParcelableResult> CREATOR = new ParcelableCreator((byte) 6);
  public final int versionCode;
  public final ClientInfo clientInfo;
  public final Payload payload;

  public ParcelableResult(int versionCode, ClientInfo clientInfo, Payload payload) {
    this.versionCode = versionCode;
    this.clientInfo = clientInfo;
    this.payload = payload;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // Every field must be written between this call and finishObjectHeader, which takes the
    // position returned here.
    int headerPosition = ParcelHelper.beginObjectHeader(parcel, 20293);
    ParcelHelper.writeHeader(parcel, 1, 4);
    parcel.writeInt(this.versionCode);
    ParcelHelper.writeParcelable(parcel, 2, this.clientInfo, flags);
    ParcelHelper.writeParcelable(parcel, 3, this.payload, flags);
    ParcelHelper.finishObjectHeader(parcel, headerPosition);
  }
}
