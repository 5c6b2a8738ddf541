/*
 * Abstract parcel reader whose subclasses must report their request type URL.
 */
package unnamed;

public abstract class BaseRequest2 extends ParcelReader {
    public abstract TypeUrl getRequestSpec();
}
