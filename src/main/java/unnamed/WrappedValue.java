package unnamed;

/**
 * Holds one payload reference, fixed at construction and never reassigned.
 */
public final class WrappedValue {
    public final Payload value;

    public WrappedValue(Payload value) {
        this.value = value;
    }
}
