package unnamed;

/** Finds a crypto engine (a Cipher, Mac, ...) for an algorithm name among the installed providers. */
public interface EngineLookup {
    Object getInstance(String algorithm);
}
