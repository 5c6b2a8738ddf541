/*
 * Gives every activity lifecycle callback a no-op body, so an instance can be registered with the
 * Application as soon as one callback is overridden.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Lifecycle callbacks with empty bodies, so that subclasses override only what they need. */
public abstract class ActivityLifecycleAdapter
    implements Application.ActivityLifecycleCallbacks {
  @Override
  public void onActivityCreated(
      Activity activity, Bundle bundle) {}

  @Override
  public void onActivityDestroyed(Activity activity) {}

  @Override
  public void onActivityPaused(Activity activity) {}

  @Override
  public void onActivityResumed(Activity activity) {}

  /**
   * Nothing is written to outState here, so a subclass whose activity must keep state has to
   * override this.
   */
  @Override
  public void onActivitySaveInstanceState(
      Activity activity, Bundle outState) {}

  @Override
  public void onActivityStarted(Activity activity) {}

  @Override
  public void onActivityStopped(Activity activity) {}
}
