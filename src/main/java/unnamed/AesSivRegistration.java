/*
 * Builds the static registration entries for an AES-SIV deterministic cipher key type once, in the
 * static initializer. It also provides a check that SIV parameters ask for a 64-byte key.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;

public abstract class AesSivRegistration {
    public static final KeyManagerEntry KEY_TYPE_INFO;
    public static final PrimitiveFactoryEntry KEY_MANAGER;
    public static final ParametersFormat PARAMETERS_FORMAT;
    public static final KeyFormatFactory KEY_FORMAT_FACTORY;

    static {
        KEY_MANAGER = new PrimitiveFactoryEntry(SivKey.class, DeterministicCipher.class, new FactoryFunction((byte) 14));
        // Runs after KEY_MANAGER is assigned and before KEY_TYPE_INFO, so the order of this static
        // block fixes when the proto type gets initialized.
        AesSivKeyProto.initialize();
        KEY_TYPE_INFO = new KeyManagerEntry("type.googleapis.com/google.crypto.tink.AesSivKey", DeterministicCipher.class, KeyMaterialKind.SYMMETRIC);
        PARAMETERS_FORMAT = new ParametersFormat();
        KEY_FORMAT_FACTORY = new KeyFormatFactory((byte) 5);
    }

    public static void validateKeySize(SivParameters key) throws InvalidAlgorithmParameterException {
        // Only a keySize of exactly 64 passes; any other value, such as 32, throws with that size
        // in the message.
        if (key.keySize != 64) {
            throw new InvalidAlgorithmParameterException(StringHelpers.appendIntAndText(key.keySize, ". Valid keys must have 64 bytes.", new StringBuilder("invalid key size: ")));
        }
    }
}
