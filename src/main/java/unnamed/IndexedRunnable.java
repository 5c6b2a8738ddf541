package unnamed;

/**
 * The purchase-options request of the subscription screen failed (DemPrimitive kind 14): on the UI
 * thread, and only for the load it belongs to (index), the screen goes on without purchase options,
 * as DispatchTask6 kind 11 does for an empty answer, and the load step is counted done.
 */
public final class IndexedRunnable implements Runnable {
    public final DemPrimitive callback;
    public final int index;
    public final String message;

    public IndexedRunnable(DemPrimitive callback, int index, String message) {
        this.callback = callback;
        this.index = index;
        this.message = message;
    }

    @Override
    public void run() {
        new DispatchTask6(callback, index, null, (byte) 11).run();
    }
}
