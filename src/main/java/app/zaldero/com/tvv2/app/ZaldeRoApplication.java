/*
 * Creates the shared AppServices instance once and runs Startup when the process starts, ignoring
 * failures from either.
 */
package app.zaldero.com.tvv2.app;

import android.app.Application;

import unnamed.AppServices;
import unnamed.Startup;

public final class ZaldeRoApplication extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        AppServices current = AppServices.instance;
        // The check under the class lock keeps a single instance; if construction throws, instance
        // stays null.
        synchronized (AppServices.class) {
            if (AppServices.instance == null) {
                try {
                    AppServices.instance = new AppServices(this);
                } catch (RuntimeException e) {}
            }
        }
        // Startup errors are swallowed so application creation still completes.
        try {
            Startup.INSTANCE.init(this);
        } catch (Exception e) {}
    }
}
