/*
 * Process-wide instance whose holder is built once with a new ProviderBackingA; get returns the
 * holder's value cast to ProviderBackingA.
 */
package unnamed;

public final class SharedBackingAProvider implements Provider3 {
    public static final SharedBackingAProvider INSTANCE = new SharedBackingAProvider();
    public final ProviderHolder holder = new ProviderHolder(new ProviderBackingA());

    @Override // unnamed.Provider3
    public final Object get() {
        return (ProviderBackingA) this.holder.value;
    }
}
