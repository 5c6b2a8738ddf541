/*
 * Wraps a Cronet provider with a priority and extra config; equality and hashing depend only on
 * the provider, so entries differing only in priority or config are equal.
 */
package unnamed;

import org.chromium.net.CronetProvider;

public final class CronetProviderEntry {
   public CronetProvider provider;
   public int priority;
   public ProviderConfig extra;

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if (other instanceof CronetProviderEntry && this.provider.equals(((CronetProviderEntry)other).provider)) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      return this.provider.hashCode();
   }
}
