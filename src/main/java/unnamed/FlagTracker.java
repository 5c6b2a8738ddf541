/*
 * Event sink that keeps a boolean in step with two event kinds.
 */
package unnamed;

public final class FlagTracker implements EventSink {
    public boolean active;
    public ContentUiHolder callback;

    @Override
    public final void onEvent(EventMessage bus) {
        // Ordinal 60 sets active true, ordinal 61 sets it false, and every other kind leaves it
        // unchanged.
        int ordinal = bus.kind.ordinal();
        if (ordinal != 60) {
            if (ordinal != 61) {
                return;
            }
            this.active = false;
        } else {
            this.active = true;
        }
    }
}
