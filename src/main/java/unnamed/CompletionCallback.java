package unnamed;

/** Told once an asynchronous step has ended: with its error, or null when it ended cleanly. */
public interface CompletionCallback {
    void onResult(Exception error);
}
