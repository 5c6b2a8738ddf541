/*
 * Mutable holder for three boolean flags and a byte mode.
 */
package unnamed;

public final class StateFlags {
    public boolean enabled;
    public boolean paused;
    public byte mode;
    public boolean muted;
}
