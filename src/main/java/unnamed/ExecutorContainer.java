package unnamed;

import java.util.concurrent.Executor;

/** Holds the executor a receiver hands its work to (ActionReceiver kind 8). */
public final class ExecutorContainer {
    public final Executor executor;

    public ExecutorContainer(Executor executor) {
        this.executor = executor;
    }
}
