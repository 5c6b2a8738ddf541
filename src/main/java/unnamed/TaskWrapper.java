/*
 * Wraps a non-null Runnable as a future-style task: run executes it, and any throwable is handed
 * to n and then rethrown; describe shows the wrapped task.
 */
package unnamed;

import java.util.Objects;

public final class TaskWrapper extends AbstractFutureTask implements Runnable {
    public final Runnable task;

    public TaskWrapper(Runnable runnable) {
        Objects.requireNonNull(runnable);
        task = runnable;
    }

    @Override
    public final String describe() {
        return "task=[" + task + "]";
    }

    @Override
    public final void run() {
        try {
            task.run();
        } catch (Throwable t) {
            n(t);
            throw t;
        }
    }
}
