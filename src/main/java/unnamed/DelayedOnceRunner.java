/*
 * Schedules one guarded task ten minutes ahead, at most once per process, on the scheduler of the
 * executor the provider returns. A class-level lock and a static flag together ensure that only
 * the first start call across all instances schedules anything.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DelayedOnceRunner implements OneShotTask {
    /**
     * Static, so it is shared by every instance; once true, every later start call does nothing.
     */
    public static boolean schedules_delay;
    public final InstanceProvider contextProvider;

    public DelayedOnceRunner(InstanceProvider provider) {
        this.contextProvider = provider;
    }

    @Override
    public final void start() {
        // Locks on the class object rather than the instance because the guarded flag is static.
        synchronized (DelayedOnceRunner.class) {
            if (!schedules_delay) {
                MultiRunnable runnable = new MultiRunnable(this, (byte) 13);
                TimeUnit timeUnit = TimeUnit.MINUTES;
                // The provider's result is cast, so it must be a SchedulingExecutor or this throws
                // ClassCastException.
                SchedulingExecutor executor = (SchedulingExecutor) contextProvider.get();
                GuardedRunnable guarded = new GuardedRunnable(this, runnable, executor);
                RunnableFutureTask task = new RunnableFutureTask(Executors.callable(guarded, null));
                ScheduledFuture schedule = executor.scheduler.schedule(task, 10L, timeUnit);
                ScheduledTaskFuture future = new ScheduledTaskFuture(task, schedule);
                future.addListener(new FutureCompletionRunnable(future, (byte) 11), Identity.INSTANCE);
                // Set only after scheduling succeeds, so if any earlier step throws, the flag
                // stays false and a later start tries again.
                schedules_delay = true;
            }
        }
    }
}
