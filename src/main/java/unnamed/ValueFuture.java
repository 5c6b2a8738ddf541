/*
 * Holds one outcome, a value or an exception, and delivers it to blocking callers and to a single
 * callback. setResult sets it once; cancel replaces it with a CancellationException. Blocking get
 * calls share one waiter whose semaphore gets a permit on completion. While waiting, each caller
 * runs tasks from its own ThreadTaskQueue. Callbacks run outside the lock. then, applyAsync,
 * applyCallable and chain return new futures fed by such callbacks.
 */
package unnamed;

import java.util.Collection;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

// Composite future

public class ValueFuture extends ManagedFuture implements FutureListenable, Future {

   /**
    * Holds a single pending callback; each setCallback replaces it, and it is cleared once
    * dispatched.
    */
   public CompletionListener callbacks;
   public boolean cancelled2;
   public Object value;
   public Exception failure;
   /**
    * Created by the first blocking get and shared by later ones until releaseWaiters clears it.
    */
   public Factory waiters;

   public ValueFuture(Object value) {
      setResult((Exception)null, value, (PushTokenManager)null);
   }

   public ValueFuture() {}

   @Override
   public boolean cancel() {
      return cancelInternal(cancelled2);
   }

   /**
    * Sets failure before waking waiters, so a woken get throws ExecutionException wrapping the
    * CancellationException. Returns false, changing nothing, when super.cancel() does.
    */
   public final boolean cancelInternal(boolean cancelled) {
      if (!super.cancel()) {
         return false;
      } else {
         CompletionListener callbacks;
         synchronized(this) {
            failure = new CancellationException();
            releaseWaiters();
            callbacks = this.callbacks;
            this.callbacks = null;
            // Written after the callback is taken, so when this is true the dispatch below drops
            // that callback.
            cancelled2 = cancelled;
         }

         dispatchCallbacks((PushTokenManager)null, callbacks);
         return true;
      }
   }

   @Override
   public final Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
      ThreadTaskQueue handler;
      Semaphore semaphore;
      Factory waiter;
      synchronized(this) {
         if (isCancelled() || done) {
            if (failure != null) {
               throw new ExecutionException(failure);
            }

            return value;
         }

         // A new waiter semaphore starts with zero permits, so tryAcquire fails until
         // releaseWaiters adds one.
         waiter = waiters;
         if (waiters == null) {
            waiter = new Factory((byte)8, false);
            waiter.semaphore = new Semaphore(0);
            waiters = waiter;
         }
      }

      semaphore = (Semaphore)waiter.semaphore;
      TimeUnit finalUnit = TimeUnit.MILLISECONDS;
      // The timeout is measured in milliseconds; for example, 2 SECONDS becomes 2000.
      long endTime = finalUnit.convert(timeout, unit);
      Thread currentThread = Thread.currentThread();
      handler = ThreadTaskQueue.forThread(currentThread);
      Factory oldTarget = handler.current;
      // Marking the waiter as this thread's current target lets releaseWaiters find and signal
      // this queue. The finally block restores the previous target for nested waits.
      handler.current = waiter;
      Semaphore selfTaskSemaphore = handler.signal;

      try {
         if (semaphore.tryAcquire()) {
            if(failure != null) throw new ExecutionException(failure);
            return value;
         }

         long startTime = System.currentTimeMillis();

         while (true) {
            // Queued tasks run on this thread while it waits, so work that completes this future
            // can progress here.
            Runnable task = handler.remove();
            if (task == null) {
               // Takes all permits present, at least one, to absorb repeated signals in one step.
               // Each wait may take the full timeout; the elapsed-time check below bounds the
               // total.
               if (!selfTaskSemaphore.tryAcquire(Math.max(1, selfTaskSemaphore.availablePermits()), endTime, finalUnit)) {
                  break;
               }

               if (semaphore.tryAcquire()) {
                  if(failure != null) throw new ExecutionException(failure);
                  return value;
               }

               if (System.currentTimeMillis() - startTime >= endTime) {
                  break;
               }
            } else {
               task.run();
            }
         }

         throw new TimeoutException();
      } finally {
         handler.current = oldTarget;
      }
   }

   /**
    * The returned future takes this one as delegate. A TaskHandler around the wrapped function
    * becomes this future's only callback, replacing any set earlier.
    */
   public final ValueFuture then(ApplyFunction function) {
      FunctionWrapper wrapped = new FunctionWrapper(function, (byte)18);
      ValueFuture output = new ValueFuture();
      output.setDelegate(this);
      TaskHandler chainTask = new TaskHandler(output, wrapped, (byte)23);
      this.setCallback((PushTokenManager)null, (CompletionListener)chainTask);
      return output;
   }

   /**
    * With tokens null, this call owns a loop: it stores the callback and outcome in tokens, then
    * repeatedly takes and clears them and calls onComplete with the same tokens. A nested
    * completion given those tokens only stores its callback and returns, and this loop runs it
    * next, so long chains do not grow the stack.
    */
   public final void dispatchCallbacks(PushTokenManager tokens, CompletionListener callback) {
      if (!cancelled2 && callback != null) {
         boolean isFirst;
         if (tokens == null) {
            tokens = new PushTokenManager((byte)14);
            isFirst = true;
         } else {
            isFirst = false;
         }

         tokens.tertiary = callback;
         tokens.primary = this.failure;
         tokens.secondary = this.value;
         if (isFirst) {
            do {
               CompletionListener currentCall = (CompletionListener)tokens.tertiary;
               if (currentCall == null) {
                  return;
               }

               Exception currentError = (Exception)tokens.primary;
               Object currentResult = tokens.secondary;
               tokens.tertiary = null;
               tokens.primary = null;
               tokens.secondary = null;
               currentCall.onComplete(currentError, currentResult, tokens);
            } while (true);
         }
      }
   }

   /**
    * Runs under the future's lock. Adds one permit to the waiter semaphore, then, while holding
    * the shared queues map lock, releases the signal of each thread queue whose current target is
    * this waiter.
    */
   public final void releaseWaiters() {
      Factory targetWaiter = waiters;
      if (targetWaiter != null) {
         Semaphore waitSem = (Semaphore)targetWaiter.semaphore;
         waitSem.release();
         WeakHashMap handlers = ThreadTaskQueue.queues;
         synchronized(handlers) {
            for (ThreadTaskQueue handler : (Collection<ThreadTaskQueue>) handlers.values()) {
               if (handler.current == targetWaiter) {
                  handler.signal.release();
               }
            }
         }

         waiters = null;
      }
   }

   public final void addConsumer(AsyncConsumer consumer) {
      FunctionWrapper wrapped = new FunctionWrapper(consumer, (byte)17);
      setCallback((PushTokenManager)null, (CompletionListener)wrapped);
   }

   /**
    * While the future is unfinished, the callback is only stored; after completion it is taken
    * back and run on the caller's thread.
    */
   public final void setCallback(PushTokenManager tokens, CompletionListener callback) {
      CompletionListener existingCallback;
      synchronized(this) {
         callbacks = callback;
         if (!done && !isCancelled()) {
            return;
         }

         existingCallback = this.callbacks;
         this.callbacks = null;
      }

      dispatchCallbacks(tokens, existingCallback);
   }

   /**
    * Makes future this one's delegate and registers on it a ChainForwarder from this to the
    * returned output. tokens is passed along so a running dispatch loop can be reused.
    */
   public final ValueFuture chain(ValueFuture future, PushTokenManager tokens) {
      super.setDelegate(future);
      ValueFuture output = new ValueFuture();
      if (future instanceof ValueFuture) {
         ChainForwarder addProxyToOutput = new ChainForwarder(this, output);
         future.setCallback(tokens, addProxyToOutput);
      } else {
         ChainForwarder addProxyToOutput2 = new ChainForwarder(this, output);
         future.addConsumer(addProxyToOutput2);
      }

      return output;
   }

   /**
    * Returns false and changes nothing when super.complete() refuses. Otherwise it stores the
    * outcome and wakes waiters under the lock, then runs the callback after leaving it.
    */
   public final boolean setResult(Exception error, Object result, PushTokenManager tokens) {
      CompletionListener existingCallback;
      synchronized(this) {
         if (!super.complete()) {
            return false;
         }

         value = result;
         failure = error;
         releaseWaiters();
         existingCallback = this.callbacks;
         this.callbacks = null;
      }

      dispatchCallbacks(tokens, existingCallback);
      return true;
   }

   public final ValueFuture applyAsync(AsyncFunction function) {
      ValueFuture output = new ValueFuture();
      output.setDelegate(this);
      TaskHandler chainTask = new TaskHandler(function, output, (byte)24);
      setCallback((PushTokenManager)null, (CompletionListener)chainTask);
      return output;
   }

   public final ValueFuture applyCallable(CallableTask chainTask) {
      ValueFuture output = new ValueFuture();
      output.setDelegate(this);
      TaskHandler chainTaskHandler = new TaskHandler(output, chainTask, (byte)22);
      setCallback((PushTokenManager)null, (CompletionListener)chainTaskHandler);
      return output;
   }

   @Override
   public final Object get() throws InterruptedException, ExecutionException {
      ThreadTaskQueue handler;
      Semaphore semaphore;
      Factory waiter;
      synchronized(this) {
         if (isCancelled() || done) {
            if (failure != null) {
               throw new ExecutionException(failure);
            }

            return value;
         }

         waiter = waiters;
         if (waiters == null) {
            waiter = new Factory((byte)8, false);
            waiter.semaphore = new Semaphore(0);
            waiters = waiter;
         }
      }

      semaphore = (Semaphore)waiter.semaphore;
      Thread currentThread = Thread.currentThread();
      handler = ThreadTaskQueue.forThread(currentThread);
      Factory oldTarget = handler.current;
      handler.current = waiter;
      Semaphore selfTaskSemaphore = handler.signal;

      try {
         if (semaphore.tryAcquire()) {
            if(failure != null) throw new ExecutionException(failure);
            return value;
         }

         while (true) {
            Runnable task = handler.remove();
            if (task == null) {
               // Waits without limit; an interrupt throws InterruptedException, and the finally
               // block still restores the thread's target.
               selfTaskSemaphore.acquire(Math.max(1, selfTaskSemaphore.availablePermits()));
               if (semaphore.tryAcquire()) {
                  if(failure != null) throw new ExecutionException(failure);
                  return value;
               }
            } else {
               task.run();
            }
         }
      } finally {
         handler.current = oldTarget;
      }
   }

   // Always throws; setResult goes through the superclass implementation instead.
   @Override
   public final boolean complete()
   {
      throw null;
   }

}
