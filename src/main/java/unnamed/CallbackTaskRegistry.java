/*
 * Keeps one AccessWatcher per non-blank key in a static map and attaches callers to it as
 * listeners. The first observe for a key builds the watcher from main-thread Handler post and
 * removeCallbacks operations, a key-bound lambda and a repository on the application context;
 * later calls with the same key reuse it. Each call adds a listener, schedules the watcher with
 * zero delay and returns a session pairing the two.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.concurrent.Callable;

public abstract class CallbackTaskRegistry {
    /**
     * Shared by every caller of observe, so one key always maps to the same watcher.
     */
    public static final LinkedHashMap cache = new LinkedHashMap();

    public static final PlaybackSession observe(ContextWrapper contextWrapper, String str, Callable callable, Runnable runnable) {
        str.getClass();
        // A blank or whitespace-only key skips straight to the requirement failure below.
        if (!kotlin.text.StringsKt.isBlank(str)) {
            Context applicationContext = contextWrapper.getApplicationContext();
            LinkedHashMap linkedHashMap = cache;
            Object obj = linkedHashMap.get(str);
            if (obj == null) {
                Looper mainLooper = Looper.getMainLooper();
                Handler handler = new Handler(mainLooper);
                AccessRepository repository = new AccessRepository(applicationContext);

                WatcherDefaults defaults = WatcherDefaults.INSTANCE;

                obj = new AccessWatcher(new HandlerPoster(handler, (byte) 1), new MethodReference(1, handler, Handler.class, "removeCallbacks", "removeCallbacks(Ljava/lang/Runnable;)V", 0, (byte) 2), new LoginLambda(str, (byte) 1), new RepositoryLambda(repository, (byte) 20));
                linkedHashMap.put(str, obj);
            }
            AccessWatcher taskQueue = (AccessWatcher) obj;
            AccessListener valuePair = new AccessListener(callable, runnable);
            taskQueue.listeners.add(valuePair);
            taskQueue.schedule(0L);
            return new PlaybackSession(taskQueue, valuePair);
        }
        Log2.argumentError("Failed requirement.");
        return null;
    }
}
