package unnamed;

import androidx.emoji2.text.EmojiCompat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The app-wide list of callbacks waiting for the emoji font data. Callbacks are kept under the
 * write lock of lock; one bridge callback on EmojiCompat tells them all once the data has loaded
 * or failed. Without a configured EmojiCompat the load state stays LOAD_STATE_DEFAULT.
 */
public final class EmojiRegistry {
    public static EmojiRegistry instance;

    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public final Set<EmojiCompat.InitCallback> callbacks = new LinkedHashSet<>();
    public boolean bridged;

    public static synchronized EmojiRegistry get() {
        if (instance == null) {
            instance = new EmojiRegistry();
        }
        return instance;
    }

    public int getLoadState() {
        return EmojiCompat.isConfigured() ? EmojiCompat.get().getLoadState() : EmojiCompat.LOAD_STATE_DEFAULT;
    }

    public void register(EmojiCompat.InitCallback callback) {
        lock.writeLock().lock();
        try {
            callbacks.add(callback);
            if (!bridged && EmojiCompat.isConfigured()) {
                bridged = true;
                EmojiCompat.get().registerInitCallback(new EmojiCompat.InitCallback() {
                    @Override
                    public void onInitialized() {
                        for (EmojiCompat.InitCallback waiting : drain()) {
                            waiting.onInitialized();
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        for (EmojiCompat.InitCallback waiting : drain()) {
                            waiting.onFailed(throwable);
                        }
                    }
                });
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    public List<EmojiCompat.InitCallback> drain() {
        lock.writeLock().lock();
        try {
            List<EmojiCompat.InitCallback> waiting = new ArrayList<>(callbacks);
            callbacks.clear();
            bridged = false;
            return waiting;
        } finally {
            lock.writeLock().unlock();
        }
    }
}
