package unnamed;

import java.util.concurrent.Executor;

/**
 * Node of a singly linked list that pairs a runnable with the executor that runs it.
 */
public final class ExecutorTask2 {
    /**
     * Marker with no runnable and no executor.
     */
    public static final ExecutorTask2 EMPTY = new ExecutorTask2();
    public ExecutorTask2 next;
    public final Executor executor;
    public final Runnable runnable;

    public ExecutorTask2(Runnable runnable, Executor executor) {
        this.runnable = runnable;
        this.executor = executor;
    }

    public ExecutorTask2() {
        this.runnable = null;
        this.executor = null;
    }
}
