/*
 * Registry that supports no class: isSupported returns false and getFactory throws
 * IllegalStateException.
 */
package unnamed;

public final class NoopComponentFactory implements ProviderRegistry {
    @Override
    public MessageInfo2 getFactory(Class clazz) {
        throw new IllegalStateException("This should never be called.");
    }

    @Override
    public boolean isSupported(Class clazz) {
        return false;
    }
}
