package unnamed;

import android.os.SystemProperties;

/**
 * Debug system properties toggling NetLog behavior.
 */
public abstract class NetLogDebugConfig {
    /**
     * Returns the value of the "debug.cronet.trace_netlog" system property,
     * or "heavily_redacted" when it is not set.
     */
    static public String getTraceNetlogMode() {
        String redactedMode = "heavily_redacted";
        return SystemProperties.get("debug.cronet.trace_netlog", redactedMode);
    }
}
