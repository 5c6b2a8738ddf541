package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs message handling work off the calling thread, on one shared background thread. */
public final class BackgroundExecutor implements Executor {
    public static final ExecutorService SHARED = Executors.newSingleThreadExecutor(
            runnable -> new Thread(runnable, "firebase-iid-executor"));
    public final byte kind;

    public BackgroundExecutor(byte kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        SHARED.execute(command);
    }
}
