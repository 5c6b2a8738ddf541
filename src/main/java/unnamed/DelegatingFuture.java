package unnamed;

public final class DelegatingFuture extends AbstractFutureTask implements Runnable {
    public PendingResult2 delegate;

    /**
     * Dropping the delegate makes later run() calls do nothing.
     */
    @Override
    public final void clearDelegate() {
        this.delegate = null;
    }

    @Override
    public final String describeDelegate() {
        // Read into a local once so a concurrent clearDelegate cannot null it between the check
        // and use.
        PendingResult2 pendingResult2 = this.delegate;
        if (pendingResult2 != null) {
            return "delegate=[" + pendingResult2 + "]";
        }
        return null;
    }

    @Override
    public final void run() {
        PendingResult2 pendingResult2 = this.delegate;
        if (pendingResult2 != null) {
            completeWith(pendingResult2);
        }
    }
}
