/*
 * Process-wide instance whose holder is built once with a new ProviderBackingB; get returns the
 * holder's value cast to ProviderBackingB.
 */
package unnamed;

public final class SharedBackingBProvider implements Provider3 {
    public static final SharedBackingBProvider INSTANCE = new SharedBackingBProvider();
    public final ProviderHolder holder = new ProviderHolder(new ProviderBackingB());

    @Override // unnamed.Provider3
    public final Object get() {
        return (ProviderBackingB) this.holder.value;
    }
}
