/*
 * A BaseRequest built from a MessageSource that adds no behavior of its own.
 */
package unnamed;

public final class RequestWrapper extends BaseRequest {
    public RequestWrapper(MessageSource source) {
        super(source);
    }
}
