package unnamed;

/** Work that waits until the user's data has been reloaded from the server (UserCacheClearer.runAfterAuth). */
public final class PendingCallback2 {
    public final Runnable task;

    public PendingCallback2(Runnable task) {
        this.task = task;
    }
}
