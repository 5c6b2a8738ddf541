/*
 * Passes a continuation and a coroutine context reference straight to fg0.
 */
package unnamed;
import kotlin.coroutines.Continuation;

public final class ArgsWrapper extends fg0 {
   public ArgsWrapper(Continuation completion, CoroutineContextRef context) {
      super(completion, context);
   }
}
