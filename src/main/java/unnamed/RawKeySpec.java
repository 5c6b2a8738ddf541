/*
 * EncodedKeySpec that holds the key bytes plus a keyType byte; getFormat answers "raw" whatever
 * keyType is, since both switch branches return it.
 */
package unnamed;

import java.security.spec.EncodedKeySpec;

public final class RawKeySpec extends EncodedKeySpec {
    public final byte keyType;

    public RawKeySpec(byte[] encoded, byte kind) {
        super(encoded);
        this.keyType = kind;
    }

    @Override
    public final String getFormat() {
        switch (keyType) {
            case 0:
                return "raw";
            default:
                return "raw";
        }
    }
}
