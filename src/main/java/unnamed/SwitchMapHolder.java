/*
 * Lookup table sized to the number of values from SwitchEnum.values(4), mapping index 2 to 1 and
 * index 1 to 2 for switch dispatch.
 */
package unnamed;

public abstract class SwitchMapHolder {
  public static final int[] switchMap;

  static {
    // With fewer than three values, the stores below throw ArrayIndexOutOfBoundsException, which
    // the NoSuchFieldError catches do not handle.
    switchMap = new int[SwitchEnum.values(4).length];
    try {
      switchMap[2] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      switchMap[1] = 2;
    } catch (NoSuchFieldError e) {}
  }
}
