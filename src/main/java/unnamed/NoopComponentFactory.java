package unnamed;

public final class NoopComponentFactory implements ProviderRegistry {
    @Override
    public ProviderFactory getFactory(Class clazz) {
        throw new IllegalStateException("This should never be called.");
    }

    @Override
    public boolean isSupported(Class clazz) {
        return false;
    }
}
