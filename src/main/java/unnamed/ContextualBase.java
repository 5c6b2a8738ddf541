/*
 * Abstract ParcelReader whose subclasses must supply a RequestFactory through getRequestBuilder.
 */
package unnamed;

public abstract class ContextualBase extends ParcelReader {
    public abstract RequestFactory getRequestBuilder();
}
