package unnamed;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the details page's account checks (may the user comment, what the plan covers) off the
 * main thread, one after another in the order they were queued, so a check that reads the stored
 * subscription state never blocks the screen.
 */
public final class GooglePlayClient {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Context context;

    public GooglePlayClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public final void queue(Runnable task) {
        executor.execute(task);
    }
}
