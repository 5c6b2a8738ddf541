/*
 * Adapts a plain Runnable to DelayedTask2: the delay goes to the superclass, run delegates to the
 * task, and toString appends the task's description.
 */
package unnamed;

public final class DelayedRunnable extends DelayedTask2 {
    public final Runnable task;

    public DelayedRunnable(long j, Runnable runnable) {
        super(j);
        this.task = runnable;
    }

    @Override
    public void run() {
        this.task.run();
    }

    @Override
    public String toString() {
        return super.toString() + this.task;
    }
}
