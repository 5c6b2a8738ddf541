/*
 * Wraps a WrappedValue through BaseWrapper; getValue returns the inherited value field, and clone
 * returns duplicate() instead of Object.clone.
 */
package unnamed;

public final class CopyableSource extends BaseWrapper implements CopyableHolder {
    @Override
    public final WrappedValue getValue() {
        return this.value;
    }

    @Override
    public final Object clone() {
        return duplicate();
    }

    public CopyableSource(WrappedValue wrappedValue) {
        super(wrappedValue);
    }
}
