package unnamed;

import com.google.crypto.tink.aead.AesCtrHmacAeadParameters;

/**
 * AES-CTR + HMAC settings of a hybrid cipher's data encapsulation (sizes in bytes); the derived
 * key is the AES key followed by the HMAC key.
 */
public final class DemParamsB {
    public final int aesKeySize;
    public final int hmacKeySize;
    public final int ivSize;
    public final int tagSize;
    /** The JCE name of the HMAC, e.g. HMACSHA256 (from the parameters' hash type). */
    public final String hmacAlgorithm;

    public DemParamsB(AesCtrHmacAeadParameters parameters) {
        this.aesKeySize = parameters.getAesKeySizeBytes();
        this.hmacKeySize = parameters.getHmacKeySizeBytes();
        this.ivSize = parameters.getIvSizeBytes();
        this.tagSize = parameters.getTagSizeBytes();
        this.hmacAlgorithm = "HMAC" + parameters.getHashType();
    }
}
