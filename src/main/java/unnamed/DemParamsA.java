package unnamed;

import com.google.crypto.tink.aead.AesGcmParameters;

/**
 * AES-GCM settings of a hybrid cipher's data encapsulation (sizes in bytes).
 */
public final class DemParamsA {
    public final int keySize;
    public final int ivSize;
    public final int tagSize;

    public DemParamsA(AesGcmParameters parameters) {
        this.keySize = parameters.getKeySizeBytes();
        this.ivSize = parameters.getIvSizeBytes();
        this.tagSize = parameters.getTagSizeBytes();
    }
}
