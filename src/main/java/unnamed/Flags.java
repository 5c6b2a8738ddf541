package unnamed;

public abstract class Flags {

  public static final int NO_FLAGS;

  // Initializes the dependent classes together with this one.
  static {
    NO_FLAGS = 0;
    int value = SharedConstants.DEFAULT;
    new DefaultFactory();
  }
}
