package unnamed;

/** An argument check that failed, with the check's message. */
public final class IllegalArgumentWrapper extends IllegalArgumentException {
    public IllegalArgumentWrapper(String message) {
        super(message);
    }
}
