/*
 * Supplies the pending-state text for a future by naming its completer's tag, or by warning when
 * the completer reference has been cleared.
 */
package unnamed;

public final class PendingFutureString extends ResolvableFutureBase {
    public final CompleterFuture future;

    public PendingFutureString(CompleterFuture future) {
        this.future = future;
    }

    @Override
    public final String pendingToString() {
        FutureCompleter completer = (FutureCompleter) future.completerReference.get();
        if (completer == null) {
            return "Completer object has been garbage collected, future will fail soon";
        }
        return SqlUtils.concatThree("tag=[", String.valueOf(completer.tag), "]");
    }
}
