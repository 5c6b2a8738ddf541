package unnamed;

import com.google.crypto.tink.daead.AesSivParameters;

/**
 * AES-SIV settings of a hybrid cipher's data encapsulation (key size in bytes).
 */
public final class DemParamsC {
    public final int keySize;

    public DemParamsC(AesSivParameters parameters) {
        this.keySize = parameters.getKeySizeBytes();
    }
}
