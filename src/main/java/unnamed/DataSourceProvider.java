/*
 * Supplies a DataSource2 to code that needs one through this interface.
 */
package unnamed;

public interface DataSourceProvider {
    DataSource2 getDataSource();
}
