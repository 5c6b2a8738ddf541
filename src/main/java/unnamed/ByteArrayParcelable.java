/*
 * Holds an integer code, a flags value and an optional byte payload, and writes them into a Parcel
 * as three numbered fields inside one object block that ParcelWriter opens and closes.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ByteArrayParcelable extends SafeParcelableBase {
   public static final Parcelable.Creator<ByteArrayParcelable> CREATOR = new BytesDataCreator();
   public final int code;
   public final int flags;
   public final byte[] payload;

   public ByteArrayParcelable() {
      this((byte[])null, 1, 1);
   }

   /**
    * Copies the given array, so later edits to the caller's array never reach payload; a null
    * array stays null.
    */
   public ByteArrayParcelable(byte[] bytes, int code, int flags) {
      this.code = code;
      byte[] copy;
      if (bytes == null) {
         copy = null;
      } else {
         copy = Arrays.copyOf(bytes, bytes.length);
      }

      this.payload = copy;
      this.flags = flags;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int parcelFlags) {
      int header = ParcelWriter.beginObject(parcel, 20293);
      ParcelWriter.writeHeader(parcel, 1, 4);
      parcel.writeInt(this.code);
      ParcelWriter.writeByteArray(parcel, 2, this.payload);
      ParcelWriter.writeHeader(parcel, 3, 4);
      parcel.writeInt(this.flags);
      ParcelWriter.finishObject(parcel, header);
   }
}
