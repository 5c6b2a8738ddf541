package unnamed;

/**
 * A live media source whose timeline depends on the device clock's offset to the server (NTP)
 * time: clockOffsetMs holds that offset (-9223372036854775807 while unknown) and refresh rebuilds
 * the timeline from it, scheduling the next manifest refresh when asked.
 */
public abstract class ClockedSession {
    public long clockOffsetMs = -9223372036854775807L;

    public abstract void refresh(boolean scheduleRefresh);
}
