package unnamed;

/** Comparisons that accept nulls. */
public final class ValueComparisons {
    private ValueComparisons() {
    }

    /** Nulls sort first; two nulls are equal. */
    public static int compareNullable(String first, String second) {
        if (first == null) {
            return second == null ? 0 : -1;
        }
        if (second == null) {
            return 1;
        }
        return first.compareTo(second);
    }
}
