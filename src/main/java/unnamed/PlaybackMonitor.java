package unnamed;

// The audio output's stall watch: when the output last stopped taking data (elapsed-realtime ms),
// or the unset sentinel while it flows. The audio sink resets a track stalled for too long.
public final class PlaybackMonitor {
    public long lastStallStart = -9223372036854775807L;
}
