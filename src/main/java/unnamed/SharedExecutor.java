package unnamed;

import java.util.concurrent.ExecutorService;

/**
 * The executor that releases audio tracks off the playback thread, shared by every pending
 * release: each release takes one count off refCount under lock, and the one that reaches zero
 * shuts the executor down and clears it (DispatchRunnable4 kind 7).
 */
public final class SharedExecutor {
    public static final Object lock = new Object();
    public static int refCount;
    public static ExecutorService executor;

    private SharedExecutor() {
    }
}
