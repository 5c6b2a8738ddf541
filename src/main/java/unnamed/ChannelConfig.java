/*
 * Reads the default channel buffer size once, when the class loads.
 */
package unnamed;

import kotlinx.coroutines.internal.SystemPropsKt;

public final class ChannelConfig {
    public static final ChannelConfig INSTANCE;
    public static final int DEFAULT_BUFFER;

    static {
        INSTANCE = new ChannelConfig();
        // Uses the system property kotlinx.coroutines.channels.defaultBuffer, defaulting to 64,
        // with a permitted range of 1 to Integer.MAX_VALUE - 1.
        DEFAULT_BUFFER = (int) SystemPropsKt.systemProp("kotlinx.coroutines.channels.defaultBuffer", 64L, 1L, Integer.MAX_VALUE - 1);
    }
}
