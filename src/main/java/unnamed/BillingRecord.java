/*
 * Holds one purchase record's fields and writes them into a Parcel as a single header-framed block
 * where every field carries a field number from 1 to 7. The long and int fields are written raw
 * after an explicit header, and the byte array, strings and Bundle go through EnumConstants
 * helpers that take the field number.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BillingRecord extends ParcelableBase {
    public static final Parcelable.Creator<BillingRecord> CREATOR = new AlgorithmCreator((byte) 15);
    public final long orderTime;
    public byte[] payload;
    public final String productId;
    public final Bundle extras;
    public final int state;
    public final long expiryTime;
    public String purchaseToken;

    public BillingRecord(long orderTime, byte[] payload, String productId, Bundle extras, int state, long expiryTime, String purchaseToken) {
        this.orderTime = orderTime;
        this.payload = payload;
        this.productId = productId;
        this.extras = extras;
        this.state = state;
        this.expiryTime = expiryTime;
        this.purchaseToken = purchaseToken;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The offset returned here must be handed to finishHeader after the last field, so every
        // field write has to stay between these two calls.
        int headerStart = EnumConstants.beginHeader(dest, 20293);
        // Fixed-size fields get a header with their field number and byte size (8 for a long, 4
        // for an int) immediately before the raw value, so the header call and the write must stay
        // adjacent and in this order.
        EnumConstants.writeHeader(dest, 1, 8);
        dest.writeLong(this.orderTime);
        EnumConstants.writeByteArray(dest, 2, this.payload);
        EnumConstants.writeString(dest, 3, this.productId);
        EnumConstants.writeBundle(dest, 4, this.extras);
        EnumConstants.writeHeader(dest, 5, 4);
        dest.writeInt(this.state);
        EnumConstants.writeHeader(dest, 6, 8);
        dest.writeLong(this.expiryTime);
        EnumConstants.writeString(dest, 7, this.purchaseToken);
        EnumConstants.finishHeader(dest, headerStart);
    }
}
