package unnamed;

/** A scheduled piece of work a screen keeps a handle on (SchedulerHandle extends it). */
public interface TaskHandle {
}
