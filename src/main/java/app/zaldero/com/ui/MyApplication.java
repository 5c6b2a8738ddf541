/*
 * Application subclass whose attachBaseContext only delegates to the superclass, adding nothing.
 */
package app.zaldero.com.ui;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

}
