/*
 * Forwards bindValue to whichever ValueBinder the shared AtomicReference holds at call time, so
 * the real binder can be set later. While the reference is empty, the call is logged as an error
 * and dropped.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class DeferredLauncher extends ValueBinder {
   public final AtomicReference target;

   public DeferredLauncher(AtomicReference target) {
      this.target = target;
   }

   @Override
   public final void bindValue(Object input, LaunchOptions options) {
      ValueBinder delegate = (ValueBinder)this.target.get();
      if (delegate != null) {
         delegate.bindValue(input, options);
      } else {
         ErrorLog.reportError("Operation cannot be started before fragment is in created state");
      }
   }
}
