/*
 * Builds, once at class load, the manager and factory objects registered for the AES-SIV key type,
 * and converts between the two output-prefix enums. The static block creates four registry
 * entries, each pairing a proto class or type URL with a factory, plus a read-only map from
 * prefix-type enum to prefix. toPrefixType converts the other way and accepts one extra input
 * value.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class AesSivKeyRegistry {
    public static final KeyManagerRegistry aesSivKeyManager;

    public static final GenericKeyManager legacyKeyManager;

    public static final LegacyKeyManager legacyKeyTypeManager;

    public static final NamedValue2 keyTypeManager;

    public static final Map prefixTypeMap;

    static {
        aesSivKeyManager =
                new KeyManagerRegistry(AesSivKeyProto.class, new AesSivKeyFactory((byte) 2));

        keyTypeManager =
                new NamedValue2(
                        "type.googleapis.com/google.crypto.tink.AesSivKey",
                        new KeyFormatFactory((byte) 2));

        legacyKeyManager =
                new GenericKeyManager(
                        AesSivKeyFormatProto.class,
                        new KeyFormatFactory((byte) 3));

        legacyKeyTypeManager =
                new LegacyKeyManager(
                        "type.googleapis.com/google.crypto.tink.AesSivKey",
                        new AesSivKeyTypeFactory((byte) 2));

        HashMap<OutputPrefix, OutputPrefixTypeEnum> map = new HashMap<>();
        map.put(OutputPrefix.NO_PREFIX, OutputPrefixTypeEnum.RAW);
        map.put(OutputPrefix.TINK, OutputPrefixTypeEnum.TINK);
        map.put(OutputPrefix.CRUNCHY, OutputPrefixTypeEnum.CRUNCHY);
        // Wrapped read-only so callers cannot add entries; it has no LEGACY entry, so it is not a
        // full inverse of toPrefixType.
        prefixTypeMap = Collections.unmodifiableMap(map);
    }

    public static OutputPrefix toPrefixType(OutputPrefixTypeEnum outputPrefixType)
            throws GeneralSecurityException {
        if (outputPrefixType == OutputPrefixTypeEnum.RAW) {
            return OutputPrefix.NO_PREFIX;
        }
        if (outputPrefixType == OutputPrefixTypeEnum.TINK) {
            return OutputPrefix.TINK;
        }
        if (outputPrefixType == OutputPrefixTypeEnum.CRUNCHY) {
            return OutputPrefix.CRUNCHY;
        }
        // LEGACY has no prefix of its own here and folds into CRUNCHY, so RAW, TINK, CRUNCHY and
        // LEGACY are the only values accepted; anything else, including null, reaches the
        // exception.
        if (outputPrefixType == OutputPrefixTypeEnum.LEGACY) {
            return OutputPrefix.CRUNCHY;
        }
        throw new GeneralSecurityException(
                "Unable to parse OutputPrefixType: " + outputPrefixType);
    }
}
