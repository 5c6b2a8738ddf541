/*
 * A single Transform whose kind byte selects one of three actions on its owner. Kind 0 wraps a map
 * entry as a TransformedEntry bound to a TransformedMap. Kind 1 logs the given Throwable as a
 * failed commit for a FlagCommitter's store and returns null. Any other kind writes a FlagUpdate's
 * snapshot and then its overrides through a FlagStorage's data store, with disk writes temporarily
 * allowed.
 */
package unnamed;

import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;

import java.io.IOException;
import java.util.Map;

public final class DispatchingFunction implements Transform {
    public final byte kind;
    public final Object owner;

    public DispatchingFunction(Object owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // unnamed.Transform
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                Map.Entry entry = (Map.Entry) obj;
                TransformedMap map = (TransformedMap) this.owner;
                // The getClass calls act as null checks, so a null map or entry throws
                // NullPointerException before the wrapper is built.
                map.getClass();
                entry.getClass();
                return new TransformedEntry(entry, map);
            case 1:
                FlagCommitter committer = (FlagCommitter) this.owner;
                Log.w("FlagStore", "Failed to commit to updated flags for ".concat(String.valueOf(committer.storeName)), (Throwable) obj);
                return null;
            default:
                FlagStorage store = (FlagStorage) this.owner;
                FlagUpdate updatedFlags = (FlagUpdate) obj;
                WriteOption callable = new WriteOption((byte) 10);
                // The original policy is saved so the finally block can restore it on every exit,
                // including an IOException.
                StrictMode.ThreadPolicy originalPolicy = StrictMode.getThreadPolicy();
                // Writing the flag files happens on the calling thread, so disk writes are allowed temporarily.
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(originalPolicy).permitDiskWrites().build());
                try {
                    // Each write holds its own lock, snapshot first and overrides second. The
                    // in-memory snapshot changes only after its write succeeds, and if that write
                    // fails the overrides are not written.
                    synchronized (FlagStorage.SNAPSHOT_LOCK) {
                        ProtoDataStore storage = (ProtoDataStore) store.storageSupplier.get();
                        Uri uri = store.snapshotUri;
                        FlagSnapshot snapshot = updatedFlags.getSnapshot();
                        WriteSpec spec = new WriteSpec(snapshot);
                        spec.options = new WriteOption[]{callable};
                        storage.write(uri, spec);
                        store.snapshot = updatedFlags.getSnapshot();
                    }
                    synchronized (FlagStorage.OVERRIDES_LOCK) {
                        ProtoDataStore storage = (ProtoDataStore) store.storageSupplier.get();
                        Uri uri = store.overridesUri;
                        FlagOverrides overrides = updatedFlags.getOverrides();
                        WriteSpec spec = new WriteSpec(overrides);
                        spec.options = new WriteOption[]{callable};
                        storage.write(uri, spec);
                        updatedFlags.getOverrides();
                    }
                    return null;
                } catch (IOException e) {
                    throw new RuntimeException(e);
                } finally {
                    StrictMode.setThreadPolicy(originalPolicy);
                }
        }
    }
}
