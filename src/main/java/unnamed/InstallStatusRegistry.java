package unnamed;

import android.content.Context;
import android.content.IntentFilter;

/**
 * The registry of the app-update install-status listeners: the broadcasts it listens to
 * (filter), the context it registers on and the logger it reports to.
 */
public final class InstallStatusRegistry {
    public final Object logger;
    public final IntentFilter filter;
    public final Context context;

    public InstallStatusRegistry(Object logger, IntentFilter filter, Context context) {
        this.logger = logger;
        this.filter = filter;
        this.context = context;
    }
}
