/*
 * Posts deferred work to the host component's handler: postDeferred wraps this object in a
 * DispatchRunnable2 of kind 26 and passes it to ArrayUtil.postOrRun together with that handler.
 */
package unnamed;

import android.os.Handler;

public final class DeferredPostHandler implements DeferredAction {
   public final HostComponent hostComponent;
   public final CallbackTarget callbackTarget;
   public PendingCallback pendingCallback;
   public boolean isPosted;

   public DeferredPostHandler(HostComponent hostComponent, CallbackTarget callbackTarget) {
      this.hostComponent = hostComponent;
      this.callbackTarget = callbackTarget;
   }

   @Override
   public final void postDeferred() {
      Handler hostHandler = this.hostComponent.handler;
      // getClass() throws NullPointerException here when the host has no handler, before anything
      // is posted.
      hostHandler.getClass();
      ArrayUtil.postOrRun(hostHandler, new DispatchRunnable2(this, (byte)26));
   }
}
