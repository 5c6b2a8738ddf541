package unnamed;

/**
 * How a key marks its output or where its material lives: with the key id prefix (TINK, CRUNCHY,
 * PREFIXED), without one (NO_PREFIX, UNPREFIXED), or kept in a remote key service (REMOTE).
 */
public enum KeyVariant {
    TINK,
    CRUNCHY,
    NO_PREFIX,
    PREFIXED,
    UNPREFIXED,
    REMOTE
}
