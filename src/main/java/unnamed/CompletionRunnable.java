/*
 * Runnable that completes a ContinuationHolder with the resolved value, but only while the holder
 * still names this runnable as its runner.
 */
package unnamed;

public final class CompletionRunnable implements Runnable {
    public final ContinuationHolder node;
    public final Observable value;

    public CompletionRunnable(ContinuationHolder token, Observable value) {
        this.node = token;
        this.value = value;
    }

    @Override
    public void run() {
        if (node.runner != this) {
            return;
        }

        Object completion = CompletionUtils.resolve(value);
        // The swap expects this runnable as the current value, so only one completer wins and
        // calls complete.
        if (CompletionUtils.updater.compareAndSet(node, this, completion)) {
            CompletionUtils.complete(node);
        }
    }
}
