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

    public DemParamsB(AesCtrHmacAeadParameters parameters) {
        this.aesKeySize = parameters.getAesKeySizeBytes();
        this.hmacKeySize = parameters.getHmacKeySizeBytes();
        this.ivSize = parameters.getIvSizeBytes();
        this.tagSize = parameters.getTagSizeBytes();
    }
}
