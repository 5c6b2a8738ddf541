/*
 * Keeps an enabled flag for a back-press callback plus two groups of dependents: closeables, which
 * remove() closes, and OnBackPressedCancellable handlers, which
 * createNavigationEventHandler$activity builds. remove() closes the stored closeables and clears
 * them, then calls onRelease on each handler and clears that list. setEnabled passes the new flag
 * to each handler, combined with that handler's own defaultEnabled. It notifies only handlers
 * whose effective state changed and that hold a cancellable handle. Subclasses supply
 * handleOnBackPressed.
 */
package unnamed;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class BackPressedDispatcher {
    /**
     * Copy-on-write list, so remove() iterates over a snapshot and concurrent additions do not
     * disturb its loop.
     */
    private final CopyOnWriteArrayList<AutoCloseable> closeables;
    /**
     * Handlers created by this dispatcher, walked by index in remove() and setEnabled().
     */
    private final ArrayList eventHandlers = new ArrayList();
    private boolean isEnabled;

    public BackPressedDispatcher(boolean backEnabled) {
        this.isEnabled = backEnabled;
        this.closeables = new CopyOnWriteArrayList();
    }

    /**
     * Stored until remove(), which closes it.
     */
    public final void addCloseable$activity(Cancellable cancellable) {
        this.closeables.add(cancellable);
    }

    /**
     * The handler receives this dispatcher and is recorded, so later setEnabled and remove calls
     * reach it.
     */
    public final OnBackPressedCancellable createNavigationEventHandler$activity(BackEventSource source) {
        OnBackPressedCancellable navigationEventHandler = new OnBackPressedCancellable(this, source);
        this.eventHandlers.add(navigationEventHandler);
        return navigationEventHandler;
    }

    public abstract void handleOnBackPressed();

    public final boolean isEnabled() {
        return this.isEnabled;
    }

    public final void remove() {
        Iterator<AutoCloseable> iterator = this.closeables.iterator();
        while (iterator.hasNext()) {
            AutoCloseable closeable = iterator.next();
            if (closeable instanceof AutoCloseable) {
                try {
                    // A checked exception from close() leaves unwrapped through sneakyThrow and
                    // ends remove() before either list is cleared, so closeables after the failing
                    // one stay open and stored.
                    closeable.close();
                } catch (Exception e) {
                    throw sneakyThrow(e);
                }
            } else {
                if (closeable instanceof ExecutorService) {
                    ExecutorService executor = (ExecutorService) closeable;
                    if (executor != ForkJoinPool.commonPool()) {
                        boolean terminated = executor.isTerminated();
                        if (!terminated) {
                            executor.shutdown();
                            boolean isInterrupted = false;
                            while (!terminated) {
                                try {
                                    terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
                                } catch (InterruptedException e) {
                                    if (!isInterrupted) {
                                        executor.shutdownNow();
                                        isInterrupted = true;
                                    }
                                }
                            }
                            if (isInterrupted) {
                                Thread.currentThread().interrupt();
                            }
                        }
                    }
                } else if (closeable instanceof TypedArray) {
                    ((TypedArray) closeable).recycle();
                } else if (closeable instanceof MediaMetadataRetriever) {
                    ((MediaMetadataRetriever) closeable).release();
                } else if (closeable instanceof MediaDrm) {
                    ((MediaDrm) closeable).release();
                } else {
                    Unreachable.fail();
                    return;
                }
            }
        }
        // Cleared only after the loop finishes, so a second remove() does not close the same
        // entries again.
        this.closeables.clear();
        ArrayList handlers = this.eventHandlers;
        int size = handlers.size();
        int i = 0;
        // Size is read once, so handlers added by an onRelease callback are not visited in this
        // pass.
        while (i < size) {
            Object item = handlers.get(i);
            i++;
            ((OnBackPressedCancellable) item).onRelease();
        }
        this.eventHandlers.clear();
    }

    /**
     * The flag is stored even when no handler changes, so isEnabled() reports it at once.
     */
    public final void setEnabled(boolean enabled) {
        boolean handlerEnabled;
        this.isEnabled = enabled;
        ArrayList handlers = this.eventHandlers;
        int size = handlers.size();
        int i = 0;
        while (i < size) {
            Object item = handlers.get(i);
            i++;
            OnBackPressedCancellable onBackPressedCancellable = (OnBackPressedCancellable) item;
            // A handler is effectively enabled only when both its defaultEnabled and the new flag
            // are true: defaultEnabled true with enabled false gives false, and both true gives
            // true.
            if (!onBackPressedCancellable.defaultEnabled || !enabled) {
                handlerEnabled = false;
            } else {
                handlerEnabled = true;
            }
            // Unchanged handlers are skipped, so calling setEnabled twice with the same value
            // sends no second onEnabledChanged.
            if (onBackPressedCancellable.enabled != handlerEnabled) {
                onBackPressedCancellable.enabled = handlerEnabled;
                CancellableHandle cancellableHandle = onBackPressedCancellable.cancellable;
                // A handler without a cancellable handle still gets its enabled field updated, but
                // nothing is notified.
                if (cancellableHandle != null) {
                    ((CallbackHandle) cancellableHandle.callback).onEnabledChanged();
                }
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked after erasure, so the original throwable propagates as it is;
        // the RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
