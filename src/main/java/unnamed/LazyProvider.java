/*
 * Singleton provider that always returns the ProvidedInstance stored in its InstanceHolder.
 */
package unnamed;

public final class LazyProvider implements InstanceProvider {
    public static final LazyProvider INSTANCE = new LazyProvider();
    public final InstanceHolder holder = new InstanceHolder(new ProvidedInstance());

    public static void warmUp() {
        // Reading the held value forces LazyProvider to initialize, which creates INSTANCE and its
        // holder.
        ProvidedInstance value = (ProvidedInstance) INSTANCE.holder.instance;
    }

    @Override
    public final Object get() {
        return (ProvidedInstance) holder.instance;
    }
}
