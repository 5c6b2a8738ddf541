package unnamed;

import java.util.List;

/**
 * Holds one payload reference, fixed at construction and never reassigned.
 */
public final class WrappedValue {
    public final List value;

    public WrappedValue(List value) {
        this.value = value;
    }

    // Two holders are equal when their values are: ValueWrapper's equality, hash and text come from here.
    @Override
    public boolean equals(Object other) {
        return other instanceof WrappedValue && value.equals(((WrappedValue) other).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
