/*
 * Adds nothing to Flow; both constructor arguments go straight to its constructor.
 */
package unnamed;

public final class ReceiverRegistration extends Flow {
    public ReceiverRegistration(Object first, Object second) {
        super(first, second);
    }
}
