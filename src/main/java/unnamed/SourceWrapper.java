/*
 * Exposes the DataSource held by AbstractSourceWrapper through DataSourceProvider; clone() returns
 * whatever copy() produces.
 */
package unnamed;

public final class SourceWrapper extends AbstractSourceWrapper implements DataSourceProvider {
    @Override
    public final DataSource getDataSource() {
        return dataSource;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    public SourceWrapper( DataSource dataSource) {
        super( dataSource);
    }
}
