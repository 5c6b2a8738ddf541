package unnamed;

import java.util.concurrent.Executor;

/**
 * Node of a singly linked list that pairs a runnable with the executor that runs it.
 */
public final class ExecutorTask {
    /**
     * Marker with no runnable and no executor.
     */
    public static final ExecutorTask EMPTY = new ExecutorTask();
    public ExecutorTask next;
    public final Executor executor;
    public final Runnable runnable;

    public ExecutorTask(Runnable runnable, Executor executor) {
        this.runnable = runnable;
        this.executor = executor;
    }

    public ExecutorTask() {
        this.runnable = null;
        this.executor = null;
    }
}
