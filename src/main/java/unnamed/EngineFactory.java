package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.NoSuchPaddingException;

/**
 * Creates a JCE engine (a Cipher) for an algorithm from the given provider; a null provider means
 * the platform default.
 */
public interface EngineFactory {
    Object create(String algorithm, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException;
}
