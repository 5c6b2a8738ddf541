/*
 * A provider whose shared INSTANCE builds one ProvidedComponent at construction and keeps it in a
 * ProviderHolder; get returns that holder's value.
 */
package unnamed;

public final class SingletonProvider implements Provider3 {
    public static final SingletonProvider INSTANCE = new SingletonProvider();
    public final ProviderHolder provider;

    public SingletonProvider() {
        ProvidedComponent component = new ProvidedComponent();
        this.provider = new ProviderHolder(component);
    }

    @Override // unnamed.Provider3
    public final Object get() {
        return (ProvidedComponent) this.provider.value;
    }
}
