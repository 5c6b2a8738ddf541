/*
 * Static holders for RSA-SSA-PSS key handling: key managers for the private and public key protos,
 * type entries binding Tink's type URLs for those keys to their classes and key material types,
 * and a parameter factory. All are created once, during class initialization.
 */
package unnamed;

public abstract class RsaSsaPssRegistry {
    public static final KeyManager2 RSA_PSS_PRIVATE_KEY_MANAGER = new KeyManager2(RsaSsaPssPrivateKeyProto.class, ByteContainer.class, new Policy((byte) 2));
    public static final KeyManager2 RSA_PSS_PUBLIC_KEY_MANAGER = new KeyManager2(RsaSsaPssPublicKeyProto.class, RsaSsaPssPublicKeyPb.class, new Policy((byte) 3));
    public static final PrivateKeyTypeEntry RSA_PSS_PRIVATE_KEY_TYPE;
    public static final PublicKeyTypeEntry RSA_PSS_PUBLIC_KEY_TYPE;
    public static final KeyParamsFactory KEY_PARAMS_FACTORY;
    public static final int FORMAT_VERSION = 2;

    static {
        RsaSsaPssPrivateKeyFormat.getDefaultInstance();
        // These type URL strings must match the ones Tink writes into keysets for RSA-SSA-PSS
        // keys, or stored keys will not be recognized.
        RSA_PSS_PRIVATE_KEY_TYPE = new PrivateKeyTypeEntry("type.googleapis.com/google.crypto.tink.RsaSsaPssPrivateKey", ByteContainer.class, KeyMaterialType.ASYMMETRIC_PRIVATE);
        RsaSsaPssPublicKeyFormat.getDefaultInstance();
        RSA_PSS_PUBLIC_KEY_TYPE = new PublicKeyTypeEntry("type.googleapis.com/google.crypto.tink.RsaSsaPssPublicKey", RsaSsaPssPublicKeyPb.class, KeyMaterialType.ASYMMETRIC_PUBLIC);
        KEY_PARAMS_FACTORY = new KeyParamsFactory((byte) 14);
    }
}
