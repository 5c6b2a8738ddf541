/*
 * Wraps an ij1 message in BaseWrapper, returning the held message and cloning through the
 * inherited copy().
 */
package unnamed;

public final class DelegatingMessage extends BaseWrapper implements Message2 {
    @Override // unnamed.BaseWrapper
    public final ij1 getMessage() {
        return this.message;
    }

    @Override // unnamed.BaseWrapper, unnamed.Message2
    public final Object clone() {
        return copy();
    }

    public DelegatingMessage(ij1 message) {
        super(message);
    }
}
