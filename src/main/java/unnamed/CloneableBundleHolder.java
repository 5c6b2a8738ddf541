/*
 * Wraps a DataSource, returning it from getBundle and making clone delegate to the inherited
 * duplicate method instead of Object.clone.
 */
package unnamed;

public final class CloneableBundleHolder
        extends AbstractSourceWrapper
        implements DataSourceProvider
{
    public CloneableBundleHolder(DataSource bundle)
    {
        super(bundle);
    }

    @Override
    public final DataSource getBundle()
    {
        return this.source;
    }

    @Override
    public final Object clone()
    {
        return this.duplicate();
    }
}
