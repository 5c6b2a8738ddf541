/*
 * Immutable value pairing a payload with an optional Product, whose equality, hash and text also
 * fold in the fixed Priority.DEFAULT; payload must be non-null because equals and hashCode call it
 * directly.
 */
package unnamed;

public final class Event3 {
    public final Object payload;
    public final Product productData;

    public Event3(Object payload, Product productData) {
        this.payload = payload;
        this.productData = productData;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Event3) {
            Event3 other = (Event3) obj;
            boolean payloadEquals = this.payload.equals(other.payload);

            // Priority check is constant
            boolean priorityDefaultEquals = Priority.DEFAULT.equals(Priority.DEFAULT);

            boolean productDataEquals;
            // productData may be null: two nulls match, and a null on only one side does not.
            if (this.productData == null) {
                productDataEquals = (other.productData == null);
            } else {
                productDataEquals = this.productData.equals(other.productData);
            }

            return payloadEquals && priorityDefaultEquals && productDataEquals;
        }
        return false;
    }

    public final int hashCode() {
        int h = 1000003;

        // Each field is folded by multiplying by 1000003 and XORing the next hash, in the same
        // field order equals uses, so equal events hash alike.
        int resultHash = ((h * h ^ this.payload.hashCode()) * h ^ Priority.DEFAULT.hashCode()) * h;

        if (this.productData == null) {
            return resultHash ^ 0;
        }
        return resultHash ^ this.productData.hashCode();
    }

    public final String toString() {
        return "Event{code=null, payload=" + this.payload + ", priority=" + Priority.DEFAULT + ", productData=" + this.productData + "}";
    }
}
