/*
 * A thread pool that can be used in try-with-resources. close() shuts the pool down and blocks
 * until it terminates. submit wraps each task so that the returned future is the same object that
 * gets executed.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AutoCloseableExecutor extends ThreadPoolExecutor implements AutoCloseable {
    public AutoCloseableExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit timeUnit, BlockingQueue workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, workQueue, threadFactory);
    }

    /**
     * Setting core and maximum to the same count gives a fixed-size pool.
     */
    public final void setPoolSize(int i) {
        setCorePoolSize(i);
        setMaximumPoolSize(i);
    }

    @Override // java.lang.AutoCloseable
    public final void close() {
        // The common pool is left running. A pool that has already terminated needs no work.
        if ((Object) this != ForkJoinPool.commonPool() && !isTerminated()) {
            shutdown();
            boolean terminated = false;
            boolean interrupted = false;
            while (!terminated) {
                try {
                    // Waits in one-day slices until termination. The first interrupt escalates to
                    // shutdownNow, later interrupts are swallowed, and the interrupt flag is
                    // restored once the pool has terminated.
                    terminated = awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException unused) {
                    if (!interrupted) {
                        shutdownNow();
                        interrupted = true;
                    }
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override // java.util.concurrent.AbstractExecutorService, java.util.concurrent.ExecutorService
    public final Future submit(Runnable runnable) {
        // Because of the cast, only QueuedTask instances can be submitted; any other Runnable
        // throws ClassCastException.
        ToastRunnable toastRunnable = new ToastRunnable((QueuedTask) runnable);
        execute(toastRunnable);
        return toastRunnable;
    }
}
