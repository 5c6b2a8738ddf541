/*
 * Exposes a message port that may be backed by either a framework WebMessagePort or a boundary
 * proxy, handing every WebMessagePortCompat call to one WebMessagePortImpl. Callers set port or
 * boundary, and the first method call builds the delegate from whichever is present.
 */
package unnamed;

import android.os.Handler;
import android.webkit.WebMessagePort;

import androidx.webkit.WebMessageCompat;
import androidx.webkit.WebMessagePortCompat;
import androidx.webkit.internal.WebMessagePortImpl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;

public final class WebMessagePortAdapter extends WebMessagePortCompat {
   /**
    * Read only when port is null; its invocation handler backs the delegate.
    */
   public WebMessagePortBoundaryInterface boundary;
   public WebMessagePort port;
   /**
    * Built on first use and then kept, so changing port or boundary after any call has no effect.
    */
   private WebMessagePortImpl delegate;

   /** The web view library's port for whichever of the two this adapter holds. */
   private WebMessagePortImpl delegate() {
      if (delegate == null) {
         // The framework port is preferred when both fields are set.
         delegate = port != null ? new WebMessagePortImpl(port)
                 : new WebMessagePortImpl(Proxy.getInvocationHandler(boundary));
      }
      return delegate;
   }

   @Override
   public void postMessage(WebMessageCompat message) {
      delegate().postMessage(message);
   }

   @Override
   public void close() {
      delegate().close();
   }

   @Override
   public void setWebMessageCallback(WebMessageCallbackCompat callback) {
      delegate().setWebMessageCallback(callback);
   }

   @Override
   public void setWebMessageCallback(Handler handler, WebMessageCallbackCompat callback) {
      delegate().setWebMessageCallback(handler, callback);
   }

   @Override
   public WebMessagePort getFrameworkPort() {
      return delegate().getFrameworkPort();
   }

   @Override
   public InvocationHandler getInvocationHandler() {
      return delegate().getInvocationHandler();
   }
}
