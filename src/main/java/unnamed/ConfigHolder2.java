/*
 * Holds one w62 configuration reference, fixed at construction.
 */
package unnamed;

public final class ConfigHolder2 {
   public final ads_mobile_sdk.w62 config;
   public ConfigHolder2(ads_mobile_sdk.w62 config) {
      this.config = config;
   }
}
