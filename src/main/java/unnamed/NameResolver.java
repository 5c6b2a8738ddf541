package unnamed;

import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

/** Resolves a name (a cipher transformation) to the object that serves it. */
public interface NameResolver {
    Object resolveValue(String key) throws NoSuchAlgorithmException, NoSuchPaddingException;
}
