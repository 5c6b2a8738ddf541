package unnamed;

/** An ECDSA private key: the public key it belongs to and its secret value. */
public final class EcdsaPrivateKeyData {
    public final EcdsaPublicKeyData publicKey;
    public final FieldWriter privateValue;

    public EcdsaPrivateKeyData(EcdsaPublicKeyData publicKey, FieldWriter privateValue) {
        this.publicKey = publicKey;
        this.privateValue = privateValue;
    }
}
