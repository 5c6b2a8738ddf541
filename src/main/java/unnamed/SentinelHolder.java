/*
 * Shares two distinct Sentinel objects and gives subclasses an empty onRelease to override.
 */
package unnamed;

public abstract class SentinelHolder {

  public static final Sentinel NOOP_SENTINEL = new Sentinel();

  public static final Sentinel FALLBACK_SENTINEL = new Sentinel();

  public void onRelease() {
  }
}
