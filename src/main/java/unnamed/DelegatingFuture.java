/*
 * Future that, when run, completes itself from a held ListenableFuture delegate. After
 * clearDelegate, run does nothing and describeDelegate returns null.
 */
package unnamed;

public final class DelegatingFuture extends AbstractFutureTask implements Runnable {
    public com.google.common.util.concurrent.ListenableFuture delegate;

    @Override
    public final void clearDelegate() {
        this.delegate = null;
    }

    @Override
    public final String describeDelegate() {
        com.google.common.util.concurrent.ListenableFuture pendingResult2 = this.delegate;
        if (pendingResult2 != null) {
            return "delegate=[" + pendingResult2 + "]";
        }
        return null;
    }

    @Override
    public final void run() {
        // The field is read once into a local, so the null check and completeWith see the same
        // reference even if clearDelegate runs in between.
        com.google.common.util.concurrent.ListenableFuture pendingResult2 = this.delegate;
        if (pendingResult2 != null) {
            completeWith(pendingResult2);
        }
    }
}
