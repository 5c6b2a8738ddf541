package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A request client's message loop (LoadTask, AuthSessionManager): results and failures of loads are
 * handed to it in order, on its one thread. post hands a message to a caller's handler instead, running
 * it at once when already on that handler's thread.
 */
public final class Messages {
    public final ExecutorService loop;

    public Messages(String name) {
        this.loop = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        });
    }

    public final void enqueue(Runnable message) {
        this.loop.execute(message);
    }

    public static void post(Handler handler, Runnable message) {
        if (Looper.myLooper() == handler.getLooper()) {
            message.run();
        } else {
            handler.post(message);
        }
    }
}
