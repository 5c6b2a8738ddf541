/*
 * Records that a continuation was cancelled, always with a cause. A resumed flag starts at 0, and
 * its field offset is looked up once at class load for Unsafe access.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CancelledContinuation extends CancelBase {
      private volatile int _resumed$volatile = 0;

      public static final long resumedOffset;

      static {
          try {
              // If the field lookup fails, the throwable is rethrown unwrapped and the class fails
              // to initialise.
              long res = UnsafeAccess.UNSAFE.objectFieldOffset(CancelledContinuation.class.getDeclaredField("_resumed$volatile"));
              resumedOffset = res;
          } catch (Throwable e) {
              throw sneakyThrow(e);
          }
      }

      public CancelledContinuation(
          ContinuationRef continuation, Throwable cause, boolean handled) {
        // A null cause becomes a CancellationException whose message includes the continuation's
        // toString, so the cause is never null.
        super(cause == null ? new CancellationException("Continuation " + continuation + " was cancelled normally") : cause, handled);
      }

      // Rethrows the original throwable without wrapping it.
      private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
          throw (T) thrown;
      }
   }
