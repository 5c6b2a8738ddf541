/*
 * Pairs a ResponseData response with an Exception error as public fields.
 */
package unnamed;

public final class ResultHolder extends ResultBase {
  public ResponseData response;
  public Exception error;
}
