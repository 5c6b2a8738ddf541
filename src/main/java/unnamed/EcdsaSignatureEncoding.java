/*
 * Gives each ECDSA signature encoding a fixed number, with UNRECOGNIZED standing for a number that
 * matches no constant.
 */
package unnamed;

public enum EcdsaSignatureEncoding implements EnumNumberLookup {
    UNKNOWN_ENCODING(0),
    IEEE_P1363(1),
    DER(2),
    UNRECOGNIZED(-1),
    ;

    public final int encodingId;

    EcdsaSignatureEncoding(int value) {
        this.encodingId = value;
    }

    public final int getEncodingId() {
        // UNRECOGNIZED logs an error and yields 0, never its own -1.
        if (this == UNRECOGNIZED) {
            ErrorLog.error("Can't get the number of an unknown enum value.");
            return 0;
        }
        return encodingId;
    }
}
