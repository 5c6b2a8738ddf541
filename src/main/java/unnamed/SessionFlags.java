/*
 * Holds a fixed set of session options and a timestamp as final fields. The int mode is narrowed
 * to a byte, so values outside -128 to 127 wrap; for example, 300 is stored as 44.
 */
package unnamed;

public final class SessionFlags {
    public final byte mode;
    public final boolean enabled;
    public final boolean visible;
    public final boolean locked;
    public final boolean debug;
    public final String label;
    public final boolean active;
    public final long timestamp;

    public SessionFlags(boolean enabled, boolean visible, boolean locked, boolean debug, int mode, String label, boolean active, long timestamp) {
        this.enabled = enabled;
        this.visible = visible;
        this.locked = locked;
        this.debug = debug;
        this.mode = (byte) mode;
        this.label = label;
        this.active = active;
        this.timestamp = timestamp;
    }
}
