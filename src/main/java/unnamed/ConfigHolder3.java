/*
 * Holds a KeyEntry together with a pending request that starts null and a flag that starts false.
 */
package unnamed;

public final class ConfigHolder3 {
   public final KeyEntry config;
   public PendingRequest pendingRequest;
   public boolean flag;

   public ConfigHolder3(KeyEntry config) {
      this.pendingRequest = null;
      this.config = config;
   }
}
