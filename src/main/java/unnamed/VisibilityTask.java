/*
 * Captures a timestamp from a ViewState when built and, when run, passes it to a reflected static
 * method and records the long result.
 */
package unnamed;

import android.view.View;

import java.lang.reflect.InvocationTargetException;

public final class VisibilityTask extends ViewTask {
  public final ViewState holder;
  public long cachedTime;

  public VisibilityTask(TaskOwner estimator,
      TaskDescriptor appListener,
      int mode,
      ViewState holder) {
    super(
        estimator,
        "",
        "",
        appListener,
        mode,
        0x35
    );
    this.holder = holder;
    if (holder != null) {
      // A timestamp of -2 or less whose view is gone, or was never referenced, becomes -3 before
      // it is cached.
      if (holder.timestamp <= -2) {
        View localView = holder.viewRef != null ? (View) holder.viewRef.get() : null;
        if (localView == null) {
          holder.timestamp = -3;
        }
      }
      this.cachedTime = holder.timestamp;
    }
  }

  @Override
  public void run() throws IllegalAccessException, InvocationTargetException {
    if (holder != null) {
      // The null receiver means method must be static.
      long value = (long) method.invoke(null, this.cachedTime);
      TaskContext tunnel = this.context;
      tunnel.prepare();
      ((ResultSink) tunnel.target).record(value);
    }
  }
}
