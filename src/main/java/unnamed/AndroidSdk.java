package unnamed;

/**
 * Holds the SDK version the app is running on, read by reflection so that the code also loads
 * outside Android.
 */
public abstract class AndroidSdk {
  /** The SDK version of the current build, or null when it cannot be read. */
  public static final Integer SDK_INT;

  static {
    Integer sdkInt;
    try {
      Class res = Class.forName("android.os.Build$VERSION");
      Object sdkIntObj = res.getField("SDK_INT").get((Object) null);
      sdkInt = sdkIntObj instanceof Integer ? (Integer) sdkIntObj : null;
    } catch (Throwable e) {
      sdkInt = null;
    }

    SDK_INT = sdkInt != null && sdkInt > 0 ? sdkInt : null;
  }
}
