/*
 * Binder stub base that accepts only transaction code 2. It reads a Bundle from the incoming
 * Parcel through ParcelHelper and passes it to the subclass's onBundleReceived. Any other code
 * returns false without reading the parcel.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class BundleCallbackStub extends BinderStub {
    public BundleCallbackStub(String descriptor) {
        super(descriptor);
    }

    @Override // unnamed.BinderStub
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 2) {
            return false;
        }
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        Bundle bundleIn = (Bundle) ParcelHelper.readParcelable(data);
        ParcelHelper.verifyConsumed(data);
        onBundleReceived(bundleIn);
        return true;
    }

    public abstract void onBundleReceived(Bundle bundle);
}
