/*
 * Abstract class holding one constant, NONE, set to zero at class load.
 */
package unnamed;

public abstract class DefaultValues {
  public static final int NONE;

  public DefaultValues() {
  }

  static {
    NONE = 0;
    DefaultValues.class.getClassLoader();
  }
}
