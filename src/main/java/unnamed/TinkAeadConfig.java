/*
 * Static setup tied to the AesGcmKey type. Field initializers and the static block run in text
 * order at class initialization, so AeadRegistry.register runs after primitiveRegistry is built
 * and before the remaining fields are set.
 */
package unnamed;

public abstract class TinkAeadConfig {
    public static final KeyManager2 primitiveRegistry = new KeyManager2(AesGcmKeyFormat.class, AesGcmKey.class, new PrimitiveFactory((byte) 3));

    static {
        AeadRegistry.register();
    }

    public static final PublicKeyTypeEntry aesGcmKeyTemplate = new PublicKeyTypeEntry("type.googleapis.com/google.crypto.tink.AesGcmKey", AesGcmKey.class, KeyMaterialType.SYMMETRIC);
    public static final LazyHelper lazyHelper = new LazyHelper();
    public static final KeyParamsFactory keySetter = new KeyParamsFactory((byte) 3);
    public static final int version = 2;
}
