package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * The Parcelable creators of the Play-services parcels the app copies, chosen by kind: 0 DataParcelable, 12 ResultData,
 * 15 BillingRecord, 18 CoseAlgorithm. Each reads the fields its class's writeToParcel writes (safe-parcel field ids,
 * unknown fields skipped).
 */
public final class AlgorithmCreator implements Parcelable.Creator {
    public final byte kind;

    public AlgorithmCreator(byte kind) {
        this.kind = kind;
    }

    /** Writes a request parcel (the service broker's getService call) in place. */
    public static void writeParcelable(Parcelable request, Parcel parcel, int flags) {
        request.writeToParcel(parcel, flags);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        if (kind == 18) {
            return CoseAlgorithm.fromCoseValue(parcel.readInt());
        }
        int end = SafeParcelReader.validateObjectHeader(parcel);
        byte[] data = null;
        Status status = null;
        long orderTime = 0L;
        String productId = null;
        Bundle extras = null;
        int state = 0;
        long expiryTime = 0L;
        String purchaseToken = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int field = SafeParcelReader.getFieldId(header);
            if (kind == 12 && field == 1) {
                status = SafeParcelReader.createParcelable(parcel, header, Status.CREATOR);
            } else if (kind == 0 && field == 2 || kind == 15 && field == 2) {
                data = SafeParcelReader.createByteArray(parcel, header);
            } else if (kind == 15 && field == 1) {
                orderTime = SafeParcelReader.readLong(parcel, header);
            } else if (kind == 15 && field == 3) {
                productId = SafeParcelReader.createString(parcel, header);
            } else if (kind == 15 && field == 4) {
                extras = SafeParcelReader.createBundle(parcel, header);
            } else if (kind == 15 && field == 5) {
                state = SafeParcelReader.readInt(parcel, header);
            } else if (kind == 15 && field == 6) {
                expiryTime = SafeParcelReader.readLong(parcel, header);
            } else if (kind == 15 && field == 7) {
                purchaseToken = SafeParcelReader.createString(parcel, header);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        switch (kind) {
            case 0:
                return new DataParcelable(data);
            case 12:
                return new ResultData(status);
            default:
                return new BillingRecord(orderTime, data, productId, extras, state, expiryTime, purchaseToken);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 0:
                return new DataParcelable[size];
            case 12:
                return new ResultData[size];
            case 18:
                return new CoseAlgorithm[size];
            default:
                return new BillingRecord[size];
        }
    }
}
