/*
 * Checked exception that carries a connection outcome. Construction fails the argument check
 * unless the outcome has a nonzero error code and a resolution.
 */
package unnamed;

public final class ResolvableException extends Exception {
   public final ConnectionOutcome result;

   public ResolvableException(ConnectionOutcome result) {
      ArgumentChecks.checkArgument("ResolvableConnectionException can only be created with a connection result containing a resolution.",
            result.errorCode != 0 && result.resolution != null);
      this.result = result;
   }
}
