package unnamed;

import java.security.GeneralSecurityException;

/**
 * The data-encapsulation half of a hybrid cipher: decrypts the payload that follows a header of
 * headerLength bytes with a derived symmetric key of getKeySizeInBytes() bytes.
 */
public interface AeadPrimitive {
    byte[] decrypt(int headerLength, byte[] key, byte[] ciphertext) throws GeneralSecurityException;

    int getKeySizeInBytes();
}
