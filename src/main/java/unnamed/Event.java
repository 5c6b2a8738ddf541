/*
 * Value object pairing a payload with optional product data, with equals, hashCode and toString
 * written out by hand. Priority is the constant Priority.DEFAULT for every event and code always
 * prints as null, so equality and hashing vary only with payload and productData. The payload must
 * be non-null, since equals and hashCode call methods on it.
 */
package unnamed;

public final class Event {

    public final Object payload;

    public final ProductData productData;

    public Event(Object obj, ProductData data) {
        payload = obj;
        productData = data;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Event)) {
            return false;
        }
        Event event = (Event) obj;
        if (!payload.equals(event.payload)) {
            return false;
        }
        Priority priority = Priority.DEFAULT;
        if (!priority.equals(priority)) {
            return false;
        }
        ProductData data = productData;
        ProductData otherData = event.productData;
        // productData may be null; two events that both lack product data are equal when their
        // payloads are.
        return data == null ? otherData == null : data.equals(otherData);
    }

    @Override
    public final int hashCode() {
        int hashCode = payload.hashCode();
        Priority priority = Priority.DEFAULT;
        ProductData data = productData;
        // Each component is folded in by multiplying the running value by 1000003 and XORing the
        // next hash, with null product data contributing 0; int arithmetic wraps on overflow.
        return ((((1000003 * 1000003) ^ hashCode) * 1000003 ^ priority.hashCode()) * 1000003) ^ (data == null ? 0 : data.hashCode());
    }

    @Override
    public final String toString() {
        return "Event{code=null, payload=" + payload + ", priority=" + String.valueOf(Priority.DEFAULT) + ", productData=" + String.valueOf(productData) + "}";
    }
}
