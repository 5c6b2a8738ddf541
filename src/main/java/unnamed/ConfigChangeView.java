/*
 * A bare view that runs its stored Runnable on every configuration change it receives; a null
 * configuration throws before the Runnable runs.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

public final class ConfigChangeView extends View {
   public final Runnable runnable;

   public ConfigChangeView(Runnable runnable, Context context) {
      super(context);
      this.runnable = runnable;
   }

   @Override
   public final void onConfigurationChanged(Configuration configuration) {
      configuration.getClass();
      this.runnable.run();
   }
}
