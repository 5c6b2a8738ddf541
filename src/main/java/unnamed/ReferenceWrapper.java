/*
 * BaseWrapper around a GeneratedMessage that exposes the wrapped message and implements clone
 * through the superclass duplicate.
 */
package unnamed;

public final class ReferenceWrapper extends BaseWrapper implements WrappedMessage {

    public ReferenceWrapper(GeneratedMessage proto) {
        super(proto);
    }
    @Override
    public Object clone() {
        return super.duplicate();
    }

    @Override
    public GeneratedMessage getWrapped() {
        return message;
    }
}
