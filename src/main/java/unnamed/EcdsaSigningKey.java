package unnamed;

/** An ECDSA private key checked against its public key (DataHolder.buildPrivateKey): the public key and the secret value. */
public final class EcdsaSigningKey {
    public final EcdsaPublicKeyData publicKey;
    public final SecretValue privateValue;

    public EcdsaSigningKey(EcdsaPublicKeyData publicKey, SecretValue privateValue) {
        this.publicKey = publicKey;
        this.privateValue = privateValue;
    }
}
