/*
 * A future completed from outside at most once: the first compare-and-set of value away from null
 * wins, and completeFuture then runs. It can be completed with a value, with a failure, or by
 * following another future.
 */
package unnamed;

public final class SettableFuture extends ResolvableFutureBase {

   public final boolean set(Object value) {
      // Null is stored as NULL_RESULT so that a null result differs from not yet set.
      Object valueToSet = (value == null ? ResolvableFutureBase.NULL_RESULT : value);
      // Returns false when value was already set, including by cancellation.
      if (ResolvableFutureBase.casHelper.compareAndSetValue(this, (Object)null, valueToSet)) {
         ResolvableFutureBase.completeFuture(this);
         return true;
      } else {
         return false;
      }
   }

   public final boolean setException(Throwable throwable) {
      Object valueToSet = new FailureResult(throwable);
      if (ResolvableFutureBase.casHelper.compareAndSetValue(this, (Object)null, valueToSet)) {
         ResolvableFutureBase.completeFuture(this);
         return true;
      } else {
         return false;
      }
   }

   public final boolean setFuture(ObservableFuture future) {
      Object localValue = this.value;
      if (localValue == null) {
         // A finished source future has its value copied directly. Otherwise a PendingFuture
         // placeholder is stored and registered as a callback on DirectRunner.
         if (future.isDone()) {
            Object value = ResolvableFutureBase.readFutureValue(future);
            if (ResolvableFutureBase.casHelper.compareAndSetValue(this, (Object)null, value)) {
               ResolvableFutureBase.completeFuture(this);
               return true;
            } else {
               return false;
            }
         } else {
            PendingFuture valueToSet = new PendingFuture(this, future);
            if (ResolvableFutureBase.casHelper.compareAndSetValue(this, (Object)null, valueToSet)) {
               try {
                  future.addCallback(valueToSet, DirectRunner.INSTANCE);
               } catch (Throwable t) {
                  FailureResult failure;
                  try {
                     failure = new FailureResult(t);
                  } catch (Throwable fallbackError) {
                     failure = FailureResult.FALLBACK;
                  }

                  // If registration throws, the failure replaces the placeholder only if the
                  // placeholder is still there. The method still returns true.
                  ResolvableFutureBase.casHelper.compareAndSetValue(this, valueToSet, failure);
               }

               return true;
            }

            localValue = this.value;
         }
      }

      // If this future was already cancelled, the given future is cancelled with the same
      // interrupt flag.
      if (localValue instanceof CancellationResult) {
         future.cancel(((CancellationResult)localValue).mayInterrupt);
      }

      return false;
   }
}
