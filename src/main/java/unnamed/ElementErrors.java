package unnamed;

/** Failures of element checks: a null element of an array or collection. */
public final class ElementErrors {
    private ElementErrors() {
    }

    /** Throws NullPointerException with the position of the null element, e.g. "at index 3". */
    public static void fail(String position) {
        throw new NullPointerException(position);
    }
}
