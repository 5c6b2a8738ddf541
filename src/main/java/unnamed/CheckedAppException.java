package unnamed;

public final class CheckedAppException extends Exception {
  /**
   * Constructor.
   *
   * @param message the exception message.
   */
  public CheckedAppException(final String message) {
    super(message);
  }

  /**
   * Constructor.
   *
   * @param message the exception message.
   * @param source  the root cause.
   */
  public CheckedAppException(final String message, final Throwable source) {
    super(message, source);
  }
}
