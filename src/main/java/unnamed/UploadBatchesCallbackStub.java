/*
 * Binder stub for the measurement IDynamiteUploadBatchesCallback interface that runs a PendingTask
 * when the remote side reports uploaded batches.
 */
package unnamed;

import android.os.Parcel;

public final class UploadBatchesCallbackStub extends BinderStub implements UploadBatchesCallback {
    public final PendingTask callback;

    public UploadBatchesCallbackStub(MeasurementService service, PendingTask task) {
        super("com.google.android.gms.measurement.api.internal.IDynamiteUploadBatchesCallback");
        this.callback = task;
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) {
        // Only transaction code 2 is handled, reading nothing from the parcel and writing no
        // reply; other codes return false.
        if (i != 2) {
            return false;
        }
        onBatchesUploaded();
        return true;
    }

    @Override
    public final void onBatchesUploaded() {
        this.callback.run();
    }
}
