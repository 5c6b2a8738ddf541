/*
 * Pairs a CronetProvider with an engine config; equality and hashing use only the provider, so two
 * holders with different configs compare equal.
 */
package unnamed;

import org.chromium.net.CronetProvider;

public final class CronetProviderHolder {
    public CronetProvider provider;
    public EngineConfig config;

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof CronetProviderHolder) && this.provider.equals(((CronetProviderHolder) obj).provider);
    }

    @Override
    public final int hashCode() {
        return this.provider.hashCode();
    }
}
