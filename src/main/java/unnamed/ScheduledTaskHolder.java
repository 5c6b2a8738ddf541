/*
 * Holds a task with its initial delay, period and unit, and schedules it on the host's executor on
 * demand. Each call to schedule wraps the task in a new ScheduledRunnable with the host and the
 * given handler. Kind 0 repeats at a fixed rate, and other kinds repeat with a fixed delay.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledTaskHolder implements DelayedScheduler {
    public final byte kind;
    public final SchedulerHost host;
    public final Runnable task;
    public final long initialDelay;
    public final long period;
    public final TimeUnit unit;

    public ScheduledTaskHolder(SchedulerHost scheduler, Runnable r, long initialDelay, long period, TimeUnit timeUnit, byte kind) {
        this.kind = kind;
        this.host = scheduler;
        this.task = r;
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = timeUnit;
    }

    @Override
    public final ScheduledFuture schedule(MultiPurposeHandler handler) {
        switch (this.kind) {
            case 0:
                // Fixed rate spaces run starts by the period. Fixed delay measures the period from
                // the end of one run to the start of the next. The wrapper gets kind 0 or 2 to
                // match.
                return this.host.executor.scheduleAtFixedRate(new ScheduledRunnable(this.host, this.task, handler, (byte) 0), this.initialDelay, this.period, this.unit);
            default:
                return this.host.executor.scheduleWithFixedDelay(new ScheduledRunnable(this.host, this.task, handler, (byte) 2), this.initialDelay, this.period, this.unit);
        }
    }
}
