/*
 * A suspend block that rethrows a failed result and otherwise returns it unchanged.
 */
package unnamed;

public final class SuspendContinuation2 extends SuspendBlock {
   @Override
   public final Object invokeSuspend(Object result) {
      ResultUtils.throwOnFailure(result);
      return result;
   }

   public SuspendContinuation2(kotlin.coroutines.Continuation completion) {
      super(completion);
   }
}
