/*
 * A Comparator over Comparable values that can flip its direction with a flag.
 */
package unnamed;

import java.util.Comparator;

/** The natural order of comparable values, or its reverse. */
public final class ValueOrdering implements Comparator<Object> {
    public final boolean descending;

    public ValueOrdering(boolean descending) {
        this.descending = descending;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final int compare(Object first, Object second) {
        // Both values must accept each other in compareTo; otherwise the cast or compareTo throws.
        int comparison = ((Comparable<Object>) first).compareTo(second);
        return descending ? -comparison : comparison;
    }

    @Override
    public final ValueOrdering reversed() {
        return new ValueOrdering(!descending);
    }
}
