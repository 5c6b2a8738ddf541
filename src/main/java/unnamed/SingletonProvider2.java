/*
 * Shared INSTANCE wraps one DefaultFactory in a ProviderHolder at construction; get returns the
 * holder's value cast to DefaultFactory.
 */
package unnamed;

public final class SingletonProvider2 implements Provider3 {
    public static final SingletonProvider2 INSTANCE = new SingletonProvider2();
    public final ProviderHolder provider;

    public SingletonProvider2() {
        DefaultFactory defaultFactory = new DefaultFactory();
        this.provider = new ProviderHolder(defaultFactory);
    }

    @Override
    public final Object get() {
        return (DefaultFactory) this.provider.value;
    }
}
