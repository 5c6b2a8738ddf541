/*
 * Keeps one shared map from a parameters class to its key creator, and registration holds the
 * instance lock.
 */
package unnamed;

import com.google.crypto.tink.internal.MutableKeyCreationRegistry.KeyCreator;
import java.security.GeneralSecurityException;
import java.util.HashMap;

public final class KeyCreatorRegistry {
    public static final KeyCreatorRegistry INSTANCE = new KeyCreatorRegistry();
    public final HashMap creators = new HashMap();

    public final synchronized void register(KeyCreator creator, Class cls) throws GeneralSecurityException {
        KeyCreator existing = (KeyCreator) this.creators.get(cls);
        if (existing != null) {
            // Registering an equal creator again only replaces the entry; a different creator for
            // an already registered class throws and leaves the map unchanged.
            if (!existing.equals(creator)) {
                throw new GeneralSecurityException("Different key creator for parameters class already inserted");
            }
        }
        this.creators.put(cls, creator);
    }
}
