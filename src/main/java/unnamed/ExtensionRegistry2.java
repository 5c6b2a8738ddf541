/*
 * Offers a shared empty registry and a global registry that is built once, on first request.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ExtensionRegistry2 {
    public static final ExtensionRegistry2 EMPTY = new ExtensionRegistry2(0);
    /**
     * volatile lets the unsynchronized fast path in getGlobalInstance see a fully built registry.
     */
    public static volatile ExtensionRegistry2 LITE_INSTANCE;
    public final Map extensions;

    public ExtensionRegistry2() {

        this.extensions = new HashMap<>();
    }


    public ExtensionRegistry2(int unused) {
        // Collections.EMPTY_MAP is immutable, so the EMPTY registry cannot take extensions.
        this.extensions = Collections.EMPTY_MAP;
    }

    public static ExtensionRegistry2 getEmptyInstance() {
        int level = Versions.runtimeLevel;
        return EMPTY;
    }

    public static ExtensionRegistry2 getGlobalInstance() {
        ExtensionRegistry2 result = LITE_INSTANCE;
        if (result != null) {
            return result;
        }

        synchronized (ExtensionRegistry2.class) {
            // Re-read under the class lock so that only one thread creates the global registry.
            if ((result = LITE_INSTANCE) == null) {
                int level = Versions.runtimeLevel;
                return LITE_INSTANCE = ExtensionRegistries.create();
            }
        }
        return result;
    }
}
