/*
 * Lazily creates a single shared InstanceHolder through InstanceFactory.createEmpty, using
 * double-checked locking on the volatile instance field. EMPTY is a separate object built at class
 * load that getInstance never returns.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class InstanceHolder {
    public static volatile InstanceHolder instance;
    public static final InstanceHolder EMPTY;

    static {
        InstanceHolder instanceHolder = new InstanceHolder();
        Map map = Collections.EMPTY_MAP;
        EMPTY = instanceHolder;
    }

    public static InstanceHolder getInstance() {
        InstanceHolder instanceHolder = instance;
        if (instanceHolder != null) {
            return instanceHolder;
        }
        synchronized (InstanceHolder.class) {
            // Reading the field again inside the lock means threads that raced past the first
            // check still see one creation.
            InstanceHolder instanceHolder2 = instance;
            if (instanceHolder2 != null) {
                return instanceHolder2;
            }
            int flags = RuntimeFlags.value;
            return instance = InstanceFactory.createEmpty();
        }
    }
}
