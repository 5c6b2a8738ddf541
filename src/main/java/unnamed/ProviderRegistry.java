/*
 * Declares a lookup that reports whether a class is supported and returns its MessageInfo2.
 */
package unnamed;

public interface ProviderRegistry {
    boolean isSupported(Class cls);

    MessageInfo2 getFactory(Class cls);
}
