package unnamed;

import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

/** Picks the provider policy and returns the cipher for a transformation. */
public interface CipherFactory {
    Object getCipher(String transformation) throws NoSuchAlgorithmException, NoSuchPaddingException;
}
