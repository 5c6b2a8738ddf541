package unnamed;

/** Rejects an argument the caller may not pass. */
public final class ArgumentErrors {

    private ArgumentErrors() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
