/*
 * Wraps one WrappedValue and delegates equality, text and hashing to it. The hash is the bitwise
 * complement of the value's hash, so equal wrappers still hash alike; for example 5 becomes -6.
 * EMPTY is one shared instance built over the empty list.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class ValueWrapper {

    public static final ByteTag helper = new ByteTag((byte) 28);

    public static final ValueWrapper EMPTY;

    public final WrappedValue value;

    static {
        List list = Collections.EMPTY_LIST;
        WrappedValue emptyValue = new WrappedValue(list);
        EMPTY = new ValueWrapper(emptyValue);
    }

    public ValueWrapper(WrappedValue value) {
        this.value = value;
    }

    /** A wrapper around the given value (ActionDispatcher.fromResourceCode). */
    public static ValueWrapper wrap(WrappedValue value) {
        return new ValueWrapper(value);
    }

    @Override
    public final boolean equals(Object other) {
        // Equal only to another ValueWrapper whose value equals this one's; null and other types
        // give false.
        return other instanceof ValueWrapper && ((ValueWrapper) other).value.equals(value);
    }

    @Override
    public final int hashCode() {
        return ~value.hashCode();
    }

    @Override
    public final String toString() {
        return value.toString();
    }
}
