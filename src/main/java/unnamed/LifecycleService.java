/*
 * Service base that is also a LifecycleOwner: each service callback first passes to a
 * ServiceLifecycleDispatcher, which moves the service's lifecycle, then runs the platform
 * handling. Subclasses that override these callbacks must call super to keep lifecycle events
 * flowing.
 */
package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ServiceLifecycleDispatcher;

public abstract class LifecycleService extends Service implements LifecycleOwner {
   public final ServiceLifecycleDispatcher lifecycleRegistry = new ServiceLifecycleDispatcher(this);

   @Override
   public final Lifecycle getLifecycle() {
      return this.lifecycleRegistry.getLifecycle();
   }

   @Override
   public IBinder onBind(Intent intent) {
      // Throws NullPointerException on a null intent.
      intent.getClass();
      this.lifecycleRegistry.onServicePreSuperOnBind();
      // No binding interface is offered here; a subclass that supports binding overrides this and
      // calls super.
      return null;
   }

   @Override
   public void onCreate() {
      this.lifecycleRegistry.onServicePreSuperOnCreate();
      super.onCreate();
   }

   @Override
   public void onDestroy() {
      this.lifecycleRegistry.onServicePreSuperOnDestroy();
      super.onDestroy();
   }

   @Override
   public final void onStart(Intent intent, int startId) {
      this.lifecycleRegistry.onServicePreSuperOnStart();
      super.onStart(intent, startId);
   }
}
