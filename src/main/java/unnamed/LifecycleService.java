package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A Service that forwards its lifecycle callbacks to a registry so observers can follow it.
 */
public abstract class LifecycleService extends Service implements DataSourceProvider {
   public final Football360Callback lifecycleRegistry = new Football360Callback(this);

   @Override
   public final DataSource2 getDataSource() {
      return (DataSource2)this.lifecycleRegistry.registry;
   }

   @Override
   public IBinder onBind(Intent intent) {
      intent.getClass();
      // Binding counts as a start, the same as onStart.
      this.lifecycleRegistry.dispatch(LifecycleEvent.ON_START);
      return null;
   }

   @Override
   public void onCreate() {
      this.lifecycleRegistry.dispatch(LifecycleEvent.ON_CREATE);
      super.onCreate();
   }

   @Override
   public void onDestroy() {
      // ON_STOP is sent before ON_DESTROY, so observers receive a stop before the destroy event.
      this.lifecycleRegistry.dispatch(LifecycleEvent.ON_STOP);
      this.lifecycleRegistry.dispatch(LifecycleEvent.ON_DESTROY);
      super.onDestroy();
   }

   @Override
   public final void onStart(Intent intent, int startId) {
      this.lifecycleRegistry.dispatch(LifecycleEvent.ON_START);
      super.onStart(intent, startId);
   }
}
