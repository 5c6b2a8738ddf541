/*
 * Exception for update failures, with constructors taking a message, a message and cause, or only
 * a cause, each passed unchanged to ChainedException.
 */
package unnamed;

public final class UpdateException extends ChainedException {
  public UpdateException(String message) {
    super(message);
  }

  public UpdateException(String message, Throwable cause) {
    super(message, cause);
  }

  public UpdateException(Throwable cause) {
    super(cause);
  }
}
