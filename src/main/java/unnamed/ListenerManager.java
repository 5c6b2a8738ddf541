/*
 * Holds two lazily created singletons that react to app lifecycle changes. onForegroundChanged
 * starts or stops a main-thread handler in tj3 that runs j at once and k after 200 ms.
 * onProcessStateChanged starts TreeWalkerScheduler, or stops it by removing its tick callback and
 * dropping its handler. Each getter creates its instance on the first call and returns that same
 * instance afterwards.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

public final class ListenerManager implements ForegroundStateListener, ProcessStateListener {
    public static ListenerManager instance;
    public static ListenerManager fallbackInstance;
    public ContentObserver contentObserver;
    public float tickValue;
    public Object lifecycleCallback;

    public static ListenerManager getInstance() {
        ListenerManager manager;
        if ((manager = instance) == null) {
            new DeviceStateProbe();
            new SessionStateProbe();
            manager = new ListenerManager();
            manager.tickValue = 0.0F;
            instance = manager;
        }

        return manager;
    }

    @Override
    public final void onForegroundChanged(boolean foreground) {
        if (foreground) {
            ads_mobile_sdk.tj3.g.getClass();
            // The null check keeps repeated foreground events from posting the callbacks a second
            // time.
            if (ads_mobile_sdk.tj3.i == null) {
                ads_mobile_sdk.tj3.i = new Handler(Looper.getMainLooper());
                ads_mobile_sdk.tj3.i.post(ads_mobile_sdk.tj3.j);
                ads_mobile_sdk.tj3.i.postDelayed(ads_mobile_sdk.tj3.k, 200L);
            }
        } else {
            ads_mobile_sdk.tj3.g.getClass();
            if (ads_mobile_sdk.tj3.i != null) {
                ads_mobile_sdk.tj3.i.removeCallbacks(ads_mobile_sdk.tj3.k);
                // Clearing the handler lets the next foreground event create a fresh one and post
                // again.
                ads_mobile_sdk.tj3.i = null;
            }
        }

    }

    @Override
    public final void onProcessStateChanged(boolean active) {
        if (active) {
            TreeWalkerScheduler.INSTANCE.getClass();
            TreeWalkerScheduler.start();
        } else {
            TreeWalkerScheduler.INSTANCE.getClass();
            // Stopping is skipped when the scheduler's handler is already null.
            if (TreeWalkerScheduler.handler != null) {
                TreeWalkerScheduler.handler.removeCallbacks(TreeWalkerScheduler.tickRunnable);
                TreeWalkerScheduler.handler = null;
            }
        }

    }

    public static ListenerManager getFallbackInstance() {
        ListenerManager manager;
        if ((manager = fallbackInstance) == null) {
            new SafeHolder((byte)19);
            new SafeHolder((byte)23);
            manager = new ListenerManager();
            manager.tickValue = 0.0F;
            fallbackInstance = manager;
        }

        return manager;
    }
}
