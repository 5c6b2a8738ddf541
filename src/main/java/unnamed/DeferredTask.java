/*
 * Runnable that, when run, has its owning TaskScheduler prepare the stored TaskRecord and then
 * schedule it with the stored delay and repeat flag. Every mode value makes the same two calls in
 * the same order, and all fields are final and set once by the constructor.
 */
package unnamed;

public final class DeferredTask implements Runnable {
    public final long delay;
    public final byte mode;
    public final TaskScheduler owner;
    public final boolean repeat;
    public final TaskRecord task;

    public DeferredTask(TaskScheduler taskScheduler, TaskRecord taskRecord, long delay, boolean repeat, byte mode) {
        this.mode = mode;
        this.task = taskRecord;
        this.delay = delay;
        this.repeat = repeat;
        this.owner = taskScheduler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte mode = this.mode;
        long delay = this.delay;
        boolean repeat = this.repeat;
        TaskRecord taskRecord = this.task;
        TaskScheduler owner = this.owner;
        switch (mode) {
            case 0:
                owner.prepareTask(taskRecord);
                owner.scheduleTask(taskRecord, delay, repeat);
                return;
            default:
                owner.prepareTask(taskRecord);
                owner.scheduleTask(taskRecord, delay, repeat);
                return;
        }
    }
}
