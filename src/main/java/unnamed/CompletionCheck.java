package unnamed;

/** A step that waits for its worker and rethrows the error the worker stored, if any. */
public interface CompletionCheck {
    void finishAndRethrow();
}
