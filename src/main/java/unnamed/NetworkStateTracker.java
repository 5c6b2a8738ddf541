package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * Tracks the device's network type. ActionRunnable kind 28 registers a connectivity receiver
 * (ActionReceiver kind 8) that runs kind 29 on this tracker's executor; kind 29 works out the type
 * and hands it to {@link #setNetworkType(int)}.
 */
public class NetworkStateTracker extends ExecutorContainer {

    /** Told of every change of the network type. */
    public interface Listener {
        void onNetworkTypeChanged(int networkType);
    }

    private final ArrayList<Listener> listeners = new ArrayList<>();
    private int networkType;

    public NetworkStateTracker(Executor executor) {
        super(executor);
    }

    public final synchronized int getNetworkType() {
        return networkType;
    }

    public final void addListener(Listener listener) {
        int current;
        synchronized (this) {
            listeners.add(listener);
            current = networkType;
        }
        listener.onNetworkTypeChanged(current);
    }

    public final synchronized void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public final void setNetworkType(int type) {
        ArrayList<Listener> toNotify;
        synchronized (this) {
            if (networkType == type) return;
            networkType = type;
            toNotify = new ArrayList<>(listeners);
        }
        for (Listener listener : toNotify) {
            listener.onNetworkTypeChanged(type);
        }
    }
}
