package unnamed;

import java.util.concurrent.Executor;

/**
 * Holds the executor a receiver hands its work to (ActionReceiver kinds 0 and 8). The network-type
 * tracker that registers kind 8 (ActionRunnable kind 28, NetworkStateTracker) must extend this class.
 */
public class ExecutorContainer {
    public final Executor executor;

    public ExecutorContainer(Executor executor) {
        this.executor = executor;
    }
}
