/*
 * Holds a task queue and a callback built on that same queue with kind 21.
 */
package unnamed;

public final class DispatchState {
  public final TaskQueue queue;
  public final QueueCallback dispatcher;

  public DispatchState() {
    this.queue = new TaskQueue();
    this.dispatcher = new QueueCallback(queue, (byte)21);
  }
}
