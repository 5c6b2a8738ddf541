/*
 * Receives binder callbacks for three interfaces through one class. The constructor used sets the
 * interface descriptor and records in kind which interface is served, together with the matching
 * callback target. onTransact switches on kind and then on the transaction code and reads the
 * Status and any payload from the Parcel in the order the sender wrote them. It then calls
 * ParcelUtils.checkEnd and completes the held TaskCompletionSource through
 * TaskUtil.setResultOrApiException. Flag updates are not completed inline: their bytes are wrapped
 * and posted to the storage's executor.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class PhenotypeCallbackStub extends BinderStub {
    /**
     * 0 for storage-info, 1 for general phenotype and 2 for flag-update callbacks, fixed by the
     * constructor used.
     */
    public final byte kind;
    /**
     * A TaskCompletionSource for kinds 0 and 1 and a PhenotypeStorage for kind 2; onTransact casts
     * it according to kind.
     */
    public final Object callback;

    /**
     * The task source is completed when transaction 2 arrives on this interface.
     */
    public PhenotypeCallbackStub(CounterHolder counterHolder, TaskCompletionSource taskSource) {
        super("com.google.android.gms.phenotype.internal.IGetStorageInfoCallbacks");
        this.kind = 0;
        this.callback = taskSource;
    }

    /**
     * Handles codes 1 to 16 of this interface, and each of them completes the same task source.
     */
    public PhenotypeCallbackStub(TaskCompletionSource taskSource) {
        super("com.google.android.gms.phenotype.internal.IPhenotypeCallbacks");
        this.kind = 1;
        this.callback = taskSource;
    }

    /**
     * The storage is not completed itself; its executor is used when a flag update, code 2,
     * arrives.
     */
    public PhenotypeCallbackStub(CounterHolder counterHolder, PhenotypeStorage storage) {
        super("com.google.android.gms.phenotype.internal.IFlagUpdateListener");
        this.kind = 2;
        this.callback = storage;
    }

    @Override // unnamed.BinderStub
    public final boolean onTransact(int id, Parcel data, Parcel arb) {
        byte kind = this.kind;
        if (kind == 0) {
            // Only code 2 is handled for storage info. The Status and the raw bytes are read
            // before the status is checked, so the parcel is consumed in every case.
            if (id == 2) {
                Status status = (Status) ParcelUtils.readParcelable(data, Status.CREATOR);
                byte[] bytes = data.createByteArray();
                ParcelUtils.checkEnd(data);
                TaskCompletionSource taskSource = (TaskCompletionSource) this.callback;
                // The bytes are parsed only when status.d() is true; otherwise the task is
                // completed from the status with a null result.
                if (status.d()) {
                    StorageInfoProto storageInfo;
                    try {
                        ExtensionRegistry registry = ExtensionRegistry.INSTANCE;
                        int runtimeMode = ProtoRuntime.MODE;
                        storageInfo = StorageInfoProto.parseFrom(bytes, ExtensionRegistry.EMPTY);
                    } catch (ProtoParseException e) {
                        // A parse failure completes the task with that exception and skips
                        // setResultOrApiException entirely.
                        taskSource.setException(e);
                        return true;
                    }
                    // The status still decides the outcome, with the parsed proto as the result.
                    com.google.android.gms.common.api.internal.TaskUtil.setResultOrApiException(status, storageInfo, taskSource);
                } else {
                    com.google.android.gms.common.api.internal.TaskUtil.setResultOrApiException(status, null, taskSource);
                }
                return true;
            }
            return false;
        } else if (kind == 1) {
            TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.callback;
            // Each case reads the Status first, then its payload if any, then calls checkEnd; the
            // reads must stay in this order to match the parcel's layout.
            switch (id) {
                case 1:
                    // Codes 1, 2, 3, 5, 8, 12, 14 and 15 carry only a Status and complete the task
                    // with a null result.
                    Status status2 = (Status) ParcelUtils.readParcelable(data, Status.CREATOR);
                    ParcelUtils.checkEnd(data);
                    com.google.android.gms.common.api.internal.TaskUtil.setResultOrApiException(status2, null, taskCompletionSource);
                    break;
                case 2:
                    Status status3 = (Status) ParcelUtils.readParcelable(data, Status.CREATOR);
                    ParcelUtils.checkEnd(data);
                    com.google.android.gms.common.api.internal.TaskUtil.setResultOrApiException(status3, null, taskCompletionSource);
                    break;
                case 3:
                    Status status4 = (Status) ParcelUtils.readParcelable(data, Status.CREATOR);
                    ParcelUtils.checkEnd(data);
                    com.google.android.gms.common.api.internal.TaskUtil.setResultOrApiException(status4, null, taskCompletionSource);
                    break;
                case 4:
                    Status status5 = (Status) ParcelUtils.readParcelable(data, Status.CREATOR);
                    // Codes 4 and 10 both complete the task with a FlagConfigs as the result.
                    FlagConfigs flagConfigs = (FlagConfigs) ParcelUtils.readParcelable(data, FlagConfigs.CREATOR);
                    ParcelUtils.checkEnd(data);
                    com.google.android.gms.common.api.internal.TaskUtil.setResultOrApiException(status5, flagConfigs, taskCompletionSource);
                    break;
                case 5:
                    Status status6 = (Status) ParcelUtils.readParcelable(data, Status.CREATOR);
                    ParcelUtils.checkEnd(data);
                    com.google.android.gms.common.api.internal.TaskUtil.setResultOrApiException(status6, null, taskCompletionSource);
                    break;
                case 6:
                    Status status7 = (Status) ParcelUtils.readParcelable(data, Status.CREATOR);
                    // Code 6 yields a single FlagValue.
                    FlagValue flagValue = (FlagValue) ParcelUtils.readParcelable(data, FlagValue.CREATOR);
                    ParcelUtils.checkEnd(data);
                    com.google.android.gms.common.api.internal.TaskUtil.setResultOrApiException(status7, flagValue, taskCompletionSource);
                    break;
                case 7:
                    Status status8 = (Status) ParcelUtils.readParcelable(data, Status.CREATOR);
                    // Code 7 passes on the bytes parcelable as it was read.
                    BytesParcelable bytesParcelable = (BytesParcelable) ParcelUtils.readParcelable(data, BytesParcelable.CREATOR);
                    ParcelUtils.checkEnd(data);
                    com.google.android.gms.common.api.internal.TaskUtil.setResultOrApiException(status8, bytesParcelable, taskCompletionSource);
                    break;
                case 8:
                    Status status9 = (Status) ParcelUtils.readParcelable(data, Status.CREATOR);
                    ParcelUtils.checkEnd(data);
                    com.google.android.gms.common.api.internal.TaskUtil.setResultOrApiException(status9, null, taskCompletionSource);
                    break;
                case 9:
                    Status status10 = (Status) ParcelUtils.readParcelable(data, Status.CREATOR);
                    // Code 9 yields a StorageInfo parcelable, whereas kind 0 parses a proto from
                    // raw bytes.
                    StorageInfo storageInfo2 = (StorageInfo) ParcelUtils.readParcelable(data, StorageInfo.CREATOR);
                    ParcelUtils.checkEnd(data);
                    com.google.android.gms.common.api.internal.TaskUtil.setResultOrApiException(status10, storageInfo2, taskCompletionSource);
                    break;
                case 10:
                    Status status11 = (Status) ParcelUtils.readParcelable(data, Status.CREATOR);
                    FlagConfigs flagConfigs2 = (FlagConfigs) ParcelUtils.readParcelable(data, FlagConfigs.CREATOR);
                    ParcelUtils.checkEnd(data);
                    com.google.android.gms.common.api.internal.TaskUtil.setResultOrApiException(status11, flagConfigs2, taskCompletionSource);
                    break;
                case 11:
                    Status status12 = (Status) ParcelUtils.readParcelable(data, Status.CREATOR);
                    // The long is read only to move past it before checkEnd, and the task result
                    // stays null.
                    data.readLong();
                    ParcelUtils.checkEnd(data);
                    com.google.android.gms.common.api.internal.TaskUtil.setResultOrApiException(status12, null, taskCompletionSource);
                    break;
                case 12:
                    Status status13 = (Status) ParcelUtils.readParcelable(data, Status.CREATOR);
                    ParcelUtils.checkEnd(data);
                    com.google.android.gms.common.api.internal.TaskUtil.setResultOrApiException(status13, null, taskCompletionSource);
                    break;
                case 13:
                    Status status14 = (Status) ParcelUtils.readParcelable(data, Status.CREATOR);
                    // Code 13 yields a FlagSet.
                    FlagSet flagSet = (FlagSet) ParcelUtils.readParcelable(data, FlagSet.CREATOR);
                    ParcelUtils.checkEnd(data);
                    com.google.android.gms.common.api.internal.TaskUtil.setResultOrApiException(status14, flagSet, taskCompletionSource);
                    break;
                case 14:
                    Status status15 = (Status) ParcelUtils.readParcelable(data, Status.CREATOR);
                    ParcelUtils.checkEnd(data);
                    com.google.android.gms.common.api.internal.TaskUtil.setResultOrApiException(status15, null, taskCompletionSource);
                    break;
                case 15:
                    Status status16 = (Status) ParcelUtils.readParcelable(data, Status.CREATOR);
                    ParcelUtils.checkEnd(data);
                    com.google.android.gms.common.api.internal.TaskUtil.setResultOrApiException(status16, null, taskCompletionSource);
                    break;
                case 16:
                    Status status17 = (Status) ParcelUtils.readParcelable(data, Status.CREATOR);
                    // Code 16 completes the task with the long, boxed.
                    long readLong = data.readLong();
                    ParcelUtils.checkEnd(data);
                    com.google.android.gms.common.api.internal.TaskUtil.setResultOrApiException(status17, Long.valueOf(readLong), taskCompletionSource);
                    break;
                default:
                    // Unknown codes leave the task untouched.
                    return false;
            }
            return true;
        } else if (id == 2) {
            byte[] bytes = data.createByteArray();
            ParcelUtils.checkEnd(data);
            // The update keeps a reference to this stub alongside the bytes.
            ChannelRepository flagUpdate = new ChannelRepository(this, bytes);
            // The storage's executor then runs a StorageRunnable with this update, so onTransact
            // returns without processing the update itself.
            PhenotypeStorage storage = (PhenotypeStorage) this.callback;
            ((TaskExecutor) storage.executor).execute(new StorageRunnable(storage, flagUpdate, (byte) 17));
            return true;
        } else {
            return false;
        }
    }
}
