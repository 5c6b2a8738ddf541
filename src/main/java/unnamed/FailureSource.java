/*
 * Abstract source whose subclasses supply a Throwable through getError.
 */
package unnamed;

public abstract class FailureSource {

    public abstract Throwable getError();

}
