/*
 * Holds one shared constant, read from a static field of another class, under the name defaults.
 */
package unnamed;

public interface AdDefaults {
  public final ads_mobile_sdk.d21 defaults = ads_mobile_sdk.d21.a;
}
