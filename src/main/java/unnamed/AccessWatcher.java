package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Checks one login's access again and again while listeners are attached: each check refreshes
 * the access state from the server, then asks every listener's own check; a listener whose check
 * fails (or any listener when the refresh says no access) is told that access is lost. While
 * listeners remain, the next check is scheduled after WatcherDefaults' interval.
 */
public final class AccessWatcher {
    public final Function2<Runnable, Long, ?> poster;
    public final Function1<Object, ?> canceller;
    public final Function0<String> login;
    public final Function1<BooleanCallback, ?> refresher;
    public final CopyOnWriteArrayList<AccessListener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable tick = this::check;
    private boolean checking;

    public AccessWatcher(Function2 poster, Function1 canceller, Function0 login, Function1 refresher) {
        this.poster = poster;
        this.canceller = canceller;
        this.login = login;
        this.refresher = refresher;
    }

    /** Replaces any pending check with one after delayMs. */
    public void schedule(long delayMs) {
        canceller.invoke(tick);
        poster.invoke(tick, delayMs);
    }

    /** Detaches a listener; with none left, no further check runs. */
    public void remove(AccessListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            canceller.invoke(tick);
        }
    }

    private void check() {
        if (listeners.isEmpty() || checking) {
            return;
        }
        checking = true;
        refresher.invoke(result -> poster.invoke(() -> deliver(result), 0L));
    }

    private void deliver(boolean refreshed) {
        checking = false;
        for (AccessListener listener : listeners) {
            boolean allowed;
            try {
                Callable<Boolean> check = listener.check;
                allowed = refreshed && Boolean.TRUE.equals(check.call());
            } catch (Exception e) {
                allowed = false;
            }
            if (!allowed) {
                listeners.remove(listener);
                listener.onAccessLost.run();
            }
        }
        if (!listeners.isEmpty()) {
            schedule(WatcherDefaults.INSTANCE.checkIntervalMs);
        }
    }
}
