/*
 * Resolves endpoint overrides keyed by a string from a static map whose own monitor guards each
 * lookup; a present entry ends in a ClassCastException, and without one the widget lookup fails
 * while the toolkit lookup returns a fixed base URL.
 */
package unnamed;

public abstract class EndpointOverrides {
    public static final androidx.collection.ArrayMap lock = new androidx.collection.ArrayMap(0);
    public static final androidx.collection.ArrayMap identityLock = new androidx.collection.ArrayMap(0);

    public static void emulatorWidgetEndpoint(String debugEndpoint) {
        synchronized (lock) {
            if (lock.get(debugEndpoint) != null) {
                throw new ClassCastException();
            }
        }
        // Reached whenever the key has no entry, so this method never returns normally.
        throw new IllegalStateException("Tried to get the emulator widget endpoint, but no emulator endpoint overrides found.");
    }

    public static String identityToolkitEndpoint(String key) {
        synchronized (lock) {
            if (lock.get(key) != null) {
                throw new ClassCastException();
            }
        }
        return "https://www.googleapis.com/identitytoolkit/v3/relyingparty";
    }
}
