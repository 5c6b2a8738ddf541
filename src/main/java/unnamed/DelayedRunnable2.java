package unnamed;

/**
 * A {@link TimedTask} that simply runs the given {@code task}.
 */
public final class DelayedRunnable2 extends TimedTask {

  public final Runnable task;

  /**
   * @param task      The task to run.
   * @param triggerAt The time handed to {@link TimedTask}.
   */
  public DelayedRunnable2(Runnable task, long triggerAt) {
    super(triggerAt);
    this.task = task;
  }

  /**
   * Runs the given task.
   */
  @Override
  public final void run() {
    task.run();
  }

  /**
   * Returns the base description followed by the task.
   */
  @Override
  public final String toString() {
    return new StringBuilder(super.toString()).append(task).toString();
  }

}
