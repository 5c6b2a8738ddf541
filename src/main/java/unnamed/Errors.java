package unnamed;

/**
 * Throwers: rethrow for failures that cannot happen (an in-memory buffer reporting an I/O error,
 * DataHolder.escapeJsonStrings); illegalState for a state the caller's algorithm rules out; notComparable gives
 * the error for a value that cannot be ordered (MultiTypeComparator kind 9, whose every comparison fails).
 */
public final class Errors {
    private Errors() {
    }

    public static void rethrow(Throwable cause) {
        throw new AssertionError(cause);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static RuntimeException notComparable(Object value) {
        return new ClassCastException((value == null ? "null" : value.getClass().getName()) + " cannot be compared");
    }
}
