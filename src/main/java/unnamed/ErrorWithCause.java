/*
 * Coded exception carrying a message, an underlying cause and an integer code.
 */
package unnamed;

public final class ErrorWithCause extends CodedException {
   public ErrorWithCause(String message, Exception cause, int code) {
      super(message, cause, code);
   }
}
