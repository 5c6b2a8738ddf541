/*
 * Request type that adds nothing, handing its message to the base constructor.
 */
package unnamed;

public final class ForwardingWrapper extends BaseRequest {

    public ForwardingWrapper(final RequestMessage msg) {
        super(msg);
    }
}
