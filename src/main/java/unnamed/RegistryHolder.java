/*
 * Lazily creates one shared RegistryHolder, preferring an instance obtained reflectively from a
 * static getEmptyRegistry method on the class in m71.a and falling back to a locally built empty
 * one.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class RegistryHolder
{
    public static volatile RegistryHolder instance;
    public static final RegistryHolder emptyInstance;
    
    public static RegistryHolder getInstance() {
        // Reading this static field makes sure its class is initialized first.
        final lk3 runtime = lk3.c;
        // Double-checked locking: the volatile field makes the published instance visible to other
        // threads, and the second check stops two threads from both creating one.
        if (RegistryHolder.instance == null) {
            synchronized (RegistryHolder.class) {
                if (RegistryHolder.instance == null) {
                    RegistryHolder.instance = getExtensionRegistry();
                }
            }
        }
        return RegistryHolder.instance;
    }
    
    private static RegistryHolder getExtensionRegistry() {
        RegistryHolder registry = null;
        if (m71.a != null) {
            try {
                // Any exception here, or a null result, leads to emptyInstance instead.
                registry = (RegistryHolder)m71.a.getDeclaredMethod("getEmptyRegistry", (Class<?>[])new Class[0]).invoke(null, new Object[0]);
            }
            catch (Exception e) {
                registry = null;
            }
        }
        return (registry != null) ? registry : RegistryHolder.emptyInstance;
    }
    
    static {
        final RegistryHolder registry = new RegistryHolder();
        final Map emptyMap = Collections.EMPTY_MAP;
        emptyInstance = registry;
    }
}
