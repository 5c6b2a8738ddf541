/*
 * Queues submitted runnables, each wrapped in a SerialTask, in submission order and hands them to
 * a delegate ExecutorService. Within this class, active changes only in scheduleNext, which runs
 * under the same lock as execute. execute therefore starts dispatch only when no wrapper is
 * active.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class SerialExecutor implements Executor {
   public final ArrayDeque tasks;
   public volatile Runnable active;
   public final ExecutorService delegate;
   public final Object lock;

   public SerialExecutor(ExecutorService delegate) {
      this.delegate = delegate;
      this.tasks = new ArrayDeque<>();
      this.lock = new Object();
   }

   @Override
   public final void execute(Runnable runnable) {
      synchronized (this.lock) {
         this.tasks.add(new SerialTask(this, runnable));
         if (this.active == null) {
            this.scheduleNext();
         }
      }
   }

   public final void scheduleNext() {
      synchronized (this.lock) {
         // poll returns null on an empty queue, which clears active so the next execute call
         // restarts dispatch.
         this.active = (Runnable)this.tasks.poll();
         Runnable next = this.active;
         if (next != null) {
            this.delegate.execute(next);
         }
      }
   }
}
