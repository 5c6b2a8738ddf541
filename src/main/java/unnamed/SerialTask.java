package unnamed;

/** One task of a SerialExecutor: runs the work, then lets the executor start the next queued task. */
public final class SerialTask implements Runnable {
    public final SerialExecutor executor;
    public final Runnable runnable;

    public SerialTask(SerialExecutor executor, Runnable runnable) {
        this.executor = executor;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        try {
            runnable.run();
        } finally {
            executor.scheduleNext();
        }
    }
}
