/*
 * Shared singleton LogSink subclass; its only shown behavior is a fixed toString name.
 */
package unnamed;

public final class NoOpProvider extends LogSink {
    public static final NoOpProvider INSTANCE = new NoOpProvider();

    @Override
    public final String toString() {
        return "No-op Provider";
    }
}
