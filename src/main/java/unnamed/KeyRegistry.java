package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide map of named key entries; AppStateUtils.lookupRegistered reads it under its lock.
 */
public final class KeyRegistry {
    public static final KeyRegistry instance = new KeyRegistry();

    public final Map<String, RegisteredKey> entries = new HashMap<>();

    public synchronized void register(String name, RegisteredKey key) {
        entries.put(name, key);
    }
}
