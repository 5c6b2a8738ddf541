/*
 * Wraps a three-argument callback around a value fixed at construction. invoke ignores cause and
 * result, casts context to ExecutionContext, passes the value and the context to
 * CallbackUtils.deliver, and returns ScriptUndefined.INSTANCE.
 */
package unnamed;

public final class SuspendCallback implements TriFunction {
   public final ElementCallback continuation;
   public final Object value;

   public SuspendCallback(ElementCallback continuation, Object value) {
      this.continuation = continuation;
      this.value = value;
   }

   @Override
   public final Object invoke(Object cause, Object result, Object context) {
      CallbackUtils.deliver(this.continuation, this.value, (ExecutionContext)context);
      return ScriptUndefined.INSTANCE;
   }
}
