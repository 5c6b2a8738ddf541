/*
 * BaseRequest subclass that adds nothing and passes its message to super.
 */
package unnamed;

public final class ContentRequest extends BaseRequest {
    public ContentRequest(AbstractMessageLite message) {
        super(message);
    }
}
