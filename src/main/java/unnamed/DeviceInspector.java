package unnamed;

import android.content.Context;
import android.os.Debug;
import android.provider.Settings;

/**
 * Looks at the device for a restricted environment: USB debugging turned on is the environment,
 * and a debugger attached to the app is that restriction being active.
 */
public final class DeviceInspector {
    public final Context context;

    public DeviceInspector(Context context) {
        this.context = context;
    }

    public boolean hasRestrictedEnvironment() {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
    }

    public boolean isRestrictionActive() {
        return Debug.isDebuggerConnected() || Debug.waitingForDebugger();
    }
}
