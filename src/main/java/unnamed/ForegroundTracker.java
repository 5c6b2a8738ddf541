/*
 * Tracks whether the app is in the foreground from activity start and stop events, the only
 * lifecycle callbacks here that act. inForeground is updated on every change, but the
 * onForegroundChanged hook and the optional listener are notified only while foregroundEnabled is
 * true.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks
{
    public boolean inForeground;
    public boolean foregroundEnabled;

    public ForegroundListener listener;

    /**
     * The base returns false, so after a stop the app stays foreground only when the process
     * importance is IMPORTANCE_FOREGROUND.
     */
    public boolean isForegroundEnabled()
    {
        return false;
    }

    public void onForegroundChanged(boolean foreground)
    {
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle)
    {
    }

    @Override
    public final void onActivityDestroyed(Activity activity)
    {
    }

    @Override
    public final void onActivityPaused(Activity activity)
    {
    }

    @Override
    public final void onActivityResumed(Activity activity)
    {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle)
    {
    }

    @Override
    public final void onActivityStarted(Activity activity)
    {
        // A start while marked background flips the state to foreground; further starts while
        // already foreground do nothing.
        if (!this.inForeground)
        {
            this.inForeground = true;
            if (this.foregroundEnabled)
            {
                this.onForegroundChanged(true);

                if (listener != null)
                    listener.onForegroundChanged(true);
            }
        }
    }

    @Override
    public final void onActivityStopped(Activity activity)
    {
        // After a stop, the process importance decides the state rather than a count of
        // activities, so one activity stopping while the process still reports foreground
        // importance changes nothing.
        ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(runningAppProcessInfo);

        boolean inForeground = runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
                this.isForegroundEnabled();

        if (this.inForeground != inForeground)
        {
            this.inForeground = inForeground;
            if (this.foregroundEnabled)
            {
                this.onForegroundChanged(inForeground);

                if(listener != null)
                    listener.onForegroundChanged(inForeground);
            }
        }
    }
}
