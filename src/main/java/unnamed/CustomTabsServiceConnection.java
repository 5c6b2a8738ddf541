/*
 * Bridges an Android ServiceConnection to a Custom Tabs callback. When the service binds, the
 * binder is wrapped as an ICustomTabsService inside a BoundTabsClient and handed, with the
 * component name, to onCustomTabsServiceConnected, which subclasses implement.
 * setApplicationContext must be called before binding completes.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.customtabs.ICustomTabsService;

public abstract class CustomTabsServiceConnection implements ServiceConnection {
    private Context mApplicationContext;

    public abstract void onCustomTabsServiceConnected(ComponentName name, TabsClient client);

    public Context getApplicationContext() {
        return this.mApplicationContext;
    }

    public void setApplicationContext(Context context) {
        this.mApplicationContext = context;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        if (this.mApplicationContext != null) {
            onCustomTabsServiceConnected(componentName, new BoundTabsClient(ICustomTabsService.Stub.asInterface(iBinder), componentName));
        } else {
            // With no context set, no client is built and StateErrors.raise is called instead.
            StateErrors.raise("Custom Tabs Service connected before an applicationcontext has been provided.");
        }
    }
}
