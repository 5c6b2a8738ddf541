/*
 * Listener for one keyed task. Whichever outcome arrives, it removes key from the shared
 * CompositionFactory.taskCache, sets done to true and, once the map is empty, calls
 * CompositionFactory.notifyTaskCacheIdle.
 */
package unnamed;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CleanupCallback implements ResultListener {
    public final byte kind;
    public final String key;
    public final AtomicBoolean done;

    public CleanupCallback(String key, AtomicBoolean done, byte kind) {
        this.kind = kind;
        this.key = key;
        this.done = done;
    }

    @Override
    public final void onResult(Object data) {
        // A kind of 0 casts data to CompositionResult and any other kind casts it to Throwable, so
        // a kind that does not match the data type throws ClassCastException.
        switch (kind) {
            case 0:
                fromRemote((CompositionResult) data);
                break;
            default:
                fromLocal((Throwable) data);
                break;
        }
    }

    private void fromRemote(CompositionResult response) {
        HashMap activeTxns = CompositionFactory.taskCache;
        activeTxns.remove(key);
        done.set(true);
        // The check runs after the removal, so the idle notice fires when the last pending key
        // leaves. It also fires if the key was absent and the map was already empty.
        if (activeTxns.size() == 0) {
            CompositionFactory.notifyTaskCacheIdle();
        }
    }

    private void fromLocal(Throwable error) {
        HashMap activeTxns = CompositionFactory.taskCache;
        activeTxns.remove(key);
        done.set(true);
        if (activeTxns.size() == 0) {
            CompositionFactory.notifyTaskCacheIdle();
        }
    }
}
