package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The binder a service answers a request on: transaction 1 carries the call's status and, on
 * success, the result bytes; the task is completed with the bytes or failed with the status.
 */
public final class ResultCallbackStub extends Binder implements IInterface {
    public static final String DESCRIPTOR = "com.google.android.gms.common.internal.IResultCallback";

    public final TaskCompletionSource source;

    public ResultCallbackStub(TaskCompletionSource source) {
        this.source = source;
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected final boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        data.enforceInterface(DESCRIPTOR);
        Status status = data.readInt() != 0 ? Status.CREATOR.createFromParcel(data) : Status.RESULT_INTERNAL_ERROR;
        byte[] result = data.createByteArray();
        if (status.isSuccess()) {
            source.trySetResult(result);
        } else {
            source.trySetException(new ApiException(status));
        }
        return true;
    }
}
