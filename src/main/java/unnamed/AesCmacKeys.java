/*
 * Builds four AES-CMAC registration objects once, at class load, and converts between the
 * OutputPrefixVariant and OutputPrefixType enums. The static block encodes one type URL as ASCII
 * bytes and shares it between the template and the manager entry. The other two objects are keyed
 * by the AesCmacParameters and AesCmacKey classes. Each object gets a ConversionFn with its own
 * byte tag.
 */
package unnamed;

import java.security.GeneralSecurityException;

public abstract class AesCmacKeys {
    public static final KeyManager aesCmacKeyManager;
    public static final KeyTemplate aesCmacKeyTemplate;
    public static final KeyTemplateEntry aesCmacPublicKeyTemplate;
    public static final KeyManagerEntry aesCmacPublicKeyManager;

    static {
        // Computed once and reused by both entries keyed by type URL, so they register under the
        // same identifier.
        ByteSequence typeUrl = Ascii.toBytes("type.googleapis.com/google.crypto.tink.AesCmacKey");
        aesCmacKeyManager = new KeyManager(AesCmacParameters.class, new ConversionFn((byte) 19));
        aesCmacKeyTemplate = new KeyTemplate(typeUrl, new ConversionFn((byte) 20));
        aesCmacPublicKeyTemplate = new KeyTemplateEntry(AesCmacKey.class, new ConversionFn((byte) 21));
        aesCmacPublicKeyManager = new KeyManagerEntry(typeUrl, new ConversionFn((byte) 22));
    }

    /**
     * Matches each of the four variants by identity. Anything else, null included, goes to
     * ErrorHelper.fail, and the null return is reached only if that call returns normally.
     */
    public static OutputPrefixType toOutputPrefixType(OutputPrefixVariant prefixVariant) {
        if (OutputPrefixVariant.TINK == prefixVariant) {
            return OutputPrefixType.TINK;
        }
        if (OutputPrefixVariant.CRUNCHY == prefixVariant) {
            return OutputPrefixType.CRUNCHY;
        }
        if (OutputPrefixVariant.RAW == prefixVariant) {
            return OutputPrefixType.RAW;
        }
        if (OutputPrefixVariant.LEGACY == prefixVariant) {
            return OutputPrefixType.LEGACY;
        }
        ErrorHelper.fail(prefixVariant, "Unable to serialize variant: ");
        return null;
    }

    public static OutputPrefixVariant toVariant(OutputPrefixType outputPrefixType) {
        try {
            // Dispatches on ordinal position, not on the wire number: ordinal 2 yields LEGACY and
            // ordinal 4 yields CRUNCHY, while ordinal 0 and any other value fall to the default
            // branch.
            switch (outputPrefixType.ordinal()) {
                case 1:
                    return OutputPrefixVariant.TINK;
                case 2:
                    return OutputPrefixVariant.LEGACY;
                case 3:
                    return OutputPrefixVariant.RAW;
                case 4:
                    return OutputPrefixVariant.CRUNCHY;
                default:
                    StringBuilder sb = new StringBuilder("Unable to parse OutputPrefixType: ");
                    sb.append(outputPrefixType.getNumber());
                    // The message carries getNumber(), so the reported number can differ from the
                    // ordinal that was switched on.
                    throw new GeneralSecurityException(sb.toString());
            }
        } catch (Throwable th) {
            // Both this checked exception and a NullPointerException from a null argument leave
            // the method as they are, without wrapping.
            throw rethrowUnchecked(th);
        }
    }

    /**
     * The cast to the erased type parameter is unchecked, so the original throwable is thrown as
     * is; the RuntimeException return type only lets callers write throw so the branch visibly
     * ends.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
