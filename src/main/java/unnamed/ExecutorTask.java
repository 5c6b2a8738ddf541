/*
 * ManagedTask that holds a ListenerTask and drives it through the base class hooks. executeTask
 * submits it to its own executor, cancelTask interrupts it, and releaseTask drops references.
 */
package unnamed;

import java.util.concurrent.RejectedExecutionException;

public final class ExecutorTask extends ManagedTask {
  public ListenerTask task;

  public ExecutorTask(ErrorCodes errorCodes, boolean z, boolean z2) {
    super(errorCodes, z, z2);
  }

  @Override
  public final void cancelTask() {
    InterruptibleTask interruptibleTask = this.task;
    if (interruptibleTask != null) {
      interruptibleTask.interrupt();
    }
  }

  @Override
  public final void executeTask() {
    ListenerTask listenerTask = this.task;
    if (listenerTask != null) {
      try {
        // A rejected submission is reported as the owner's exception instead of escaping
        // executeTask.
        listenerTask.executor.execute(listenerTask);
      } catch (RejectedExecutionException e) {
        listenerTask.owner.setException(e);
      }
    }
  }

  @Override
  public final void releaseTask(int i) {
    // A reason of 0 throws a NullPointerException. Reason 1 also clears the task; other values
    // clear only the inputs.
    if (i == 0) {
      throw null;
    }
    this.inputs = null;
    if (i == 1) {
      this.task = null;
    }
  }
};
