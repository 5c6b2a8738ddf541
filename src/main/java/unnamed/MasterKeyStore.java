package unnamed;

/** Serializes the creation of the keystore master key that wraps the encrypted preferences keys. */
public final class MasterKeyStore {
    public static final Object LOCK = new Object();

    private MasterKeyStore() {
    }
}
