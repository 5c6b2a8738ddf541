/*
 * Concrete AbstractFuture that hands its FutureInput straight to the base constructor.
 */
package unnamed;

public final class ForwardingFuture extends AbstractFuture {
    public ForwardingFuture(FutureInput input) {
        super(input);
    }
}
