package unnamed;

import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

/**
 * Picks the JCE provider an engine is made with (KeyHandle's engine role): the preferred providers
 * first, then the platform default, through the EngineFactory it wraps.
 */
public interface EnginePolicy {
    Object getInstance(String algorithm) throws NoSuchAlgorithmException, NoSuchPaddingException;
}
