package unnamed;

/**
 * A secret key value (an ECDSA private value as a BigInteger, or key bytes) kept apart from the key's public parts;
 * kind tells which form the payload has (7: key bytes).
 */
public final class SecretValue {
    public final Object payload;
    public final byte kind;

    public SecretValue(Object payload, byte kind) {
        this.payload = payload;
        this.kind = kind;
    }
}
