/*
 * Binder stub that decodes incoming sign-in callback transactions and hands the resulting status
 * to a pending result. The mode byte fixed at construction decides which of the two status codes
 * this instance accepts, and the other code throws UnsupportedOperationException. Unrecognised
 * codes return false, so the transaction is reported as not handled.
 */
package unnamed;

import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class SignInCallbacksStub extends BinderBase implements IInterface
{
    public final byte mode;
    public final SignInPendingResult pendingResult;
    
    @Override
    public final boolean handleTransaction(final int n, final Parcel parcel, final Parcel parcel2) {
        final BasePendingResult result = this.pendingResult;
        final byte b = this.mode;
        switch (n) {
            case 101: {
                // Code 101 reads an account and a status to consume the parcel, logs, and still
                // reports the transaction as not handled.
                GoogleSignInAccount account = (GoogleSignInAccount) ParcelUtil.readTyped(parcel, GoogleSignInAccount.CREATOR);
                Status status = (Status) ParcelUtil.readTyped(parcel, Status.CREATOR);
                ParcelUtil.finishReading(parcel);
                Logger3.log();
                return false;
            }
            case 102: {
                final Status status = (Status)ParcelUtil.readTyped(parcel, Status.CREATOR);
                ParcelUtil.finishReading(parcel);
                // Only mode 0 accepts this code. Writing no exception tells the caller the call
                // succeeded.
                switch (b) {
                    case 0: {
                        result.e(status);
                        parcel2.writeNoException();
                        return true;
                    }
                    default: {
                        throw new UnsupportedOperationException();
                    }
                }
            }
            case 103: {
                final Status status = (Status)ParcelUtil.readTyped(parcel, Status.CREATOR);
                ParcelUtil.finishReading(parcel);
                // Only mode 1 accepts this code, mirroring code 102 for mode 0.
                switch (b) {
                    case 1: {
                        result.e(status);
                        parcel2.writeNoException();
                        return true;
                    }
                    default: {
                        throw new UnsupportedOperationException();
                    }
                }
            }
            default: {
                return false;
            }
        }
    }
    
    public SignInCallbacksStub(final SignInPendingResult pendingResult, final byte mode) {
        // The descriptor names the binder interface this stub answers for.
        super("com.google.android.gms.auth.api.signin.internal.ISignInCallbacks", (byte)2);
        this.mode = mode;
        this.pendingResult = pendingResult;
    }
}
