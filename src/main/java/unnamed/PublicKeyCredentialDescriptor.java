/*
 * Describes one public-key credential by key type, raw id bytes and an optional list of
 * transports, and writes itself to a Parcel for the shared CREATOR to read back. Equality and
 * hashing treat the transports as a set, so their order and duplicates do not matter, while the id
 * is compared byte by byte.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public final class PublicKeyCredentialDescriptor extends AbstractEventParams {
    public static final Parcelable.Creator<PublicKeyCredentialDescriptor> CREATOR;
    public final KeyType type;
    public final byte[] id;
    public final ArrayList transports;

    static {
        CollectionBuilder.build(new Object[]{SdkUtils.idKey, SdkUtils.typeKey}, 2);
        CREATOR = new IndexedCreator((byte) 16);
    }

    /**
     * Type and id must be non-null. The type string is parsed by KeyType.fromString, and a parse
     * failure is passed to ErrorHelper.propagate. The id array and the transports list are stored
     * as given.
     */
    public PublicKeyCredentialDescriptor(String type, ArrayList transports, byte[] id) {
        Preconditions.checkNotNull(type);
        try {
            if (false) {
                throw (UnsupportedKeyTypeException) null;
            }
            this.type = KeyType.fromString(type);
        } catch (UnsupportedKeyTypeException e) {
            ErrorHelper.propagate(e);
            throw null;
        }
        Preconditions.checkNotNull(id);
        this.id = id;
        this.transports = transports;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof PublicKeyCredentialDescriptor)) {
            return false;
        }
        PublicKeyCredentialDescriptor publicKeyCredentialDescriptor = (PublicKeyCredentialDescriptor) obj;
        ArrayList transports = publicKeyCredentialDescriptor.transports;
        return this.type.equals(publicKeyCredentialDescriptor.type) && Arrays.equals(this.id, publicKeyCredentialDescriptor.id) && (this.transports == null ? transports == null : transports != null && this.transports.containsAll(transports) && transports.containsAll(this.transports));
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.type, Integer.valueOf(Arrays.hashCode(this.id)), this.transports == null ? null : new HashSet(this.transports)});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelHelper.beginObject(parcel, 20293);
        // The key type is only checked for null here: field 2 is written as "public-key" whatever
        // type is held; the id goes to field 3 and the transports to field 4.
        KeyType keyType = this.type;
        keyType.getClass();
        ParcelHelper.writeString(parcel, 2, "public-key");
        ParcelHelper.writeByteArray(parcel, 3, this.id);
        ParcelHelper.writeList(parcel, this.transports, 4);
        ParcelHelper.endObject(parcel, header);
    }
}
