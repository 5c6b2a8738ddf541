/*
 * Checked exception with an optional message and no extra state.
 */
package unnamed;

public final class ResourceException extends Exception {

    public ResourceException() {
        super();
    }

    public ResourceException(String message) {
        super(message);
    }
}
