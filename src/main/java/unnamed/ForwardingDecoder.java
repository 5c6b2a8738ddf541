/*
 * Adds nothing to BaseRequest beyond passing its MessageSource to the base constructor.
 */
package unnamed;

public final class ForwardingDecoder extends BaseRequest {
    public ForwardingDecoder(final MessageSource messageSource) {
        super(messageSource);
    }
}
