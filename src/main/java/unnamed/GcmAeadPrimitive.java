package unnamed;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM data encapsulation: the payload after the header is IV (12 bytes), then the
 * ciphertext with its 16-byte tag; no associated data.
 */
public final class GcmAeadPrimitive implements AeadPrimitive {
    private static final int IV_SIZE = 12;
    private static final int TAG_SIZE = 16;

    public final DemParamsA parameters;

    public GcmAeadPrimitive(DemParamsA parameters) {
        this.parameters = parameters;
    }

    @Override
    public final byte[] decrypt(int headerLength, byte[] key, byte[] ciphertext) throws GeneralSecurityException {
        if (ciphertext.length < headerLength + IV_SIZE + TAG_SIZE) {
            throw new GeneralSecurityException("ciphertext too short");
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                new GCMParameterSpec(TAG_SIZE * 8, Arrays.copyOfRange(ciphertext, headerLength, headerLength + IV_SIZE)));
        int offset = headerLength + IV_SIZE;
        return cipher.doFinal(ciphertext, offset, ciphertext.length - offset);
    }

    @Override
    public final int getKeySizeInBytes() {
        return parameters.keySize;
    }
}
