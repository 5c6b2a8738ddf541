/*
 * Holds raw-typed maps and sets plus a changed flag and has no methods, so all reads, writes and
 * synchronisation are left to the callers that share it.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.WeakHashMap;

public final class RegistryMaps {
    public boolean changed;
    public final HashMap entries = new HashMap();
    public final HashMap bindings = new HashMap();
    public final HashMap callbacks = new HashMap();
    public final HashSet pending = new HashSet();
    public final HashSet active = new HashSet();
    public final HashSet removed = new HashSet();
    public final HashMap values = new HashMap();
    public final HashSet seen = new HashSet();
    /**
     * Keys here are held weakly and drop out once nothing else references them strongly.
     */
    public final WeakHashMap weakRefs = new WeakHashMap();
}
