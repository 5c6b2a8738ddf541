/*
 * Wraps a WrappedSource and exposes it through DataSourceProvider; clone delegates to the base
 * class's copy instead of Object.clone.
 */
package unnamed;

public final class CloneableWrapper extends AbstractSourceWrapper implements DataSourceProvider {
    @Override
    public final WrappedSource getSource() {
        return this.source;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    public CloneableWrapper(WrappedSource source) {
        super(source);
    }
}
