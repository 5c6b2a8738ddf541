/*
 * Stores a NetworkCapabilities snapshot and answers transport-type queries against it through
 * hasTransport.
 */
package unnamed;

import android.net.NetworkCapabilities;

public final class NetworkCapabilitiesWrapper {
     public final NetworkCapabilities capabilities;

     // Without known capabilities every transport is treated as available.
     public final boolean hasTransport(final int type) {
        final NetworkCapabilities capabilities = this.capabilities;
        return (capabilities == null) || capabilities.hasTransport(type);
    }

    public NetworkCapabilitiesWrapper(final NetworkCapabilities capabilities) {
        // Null is accepted and stored as given.
        this.capabilities = capabilities;
    }
}
