package unnamed;

/**
 * One snapshot of MyService's playback, taken for each state broadcast and notification refresh.
 * stateRevision only grows, so receivers can drop snapshots older than one they already showed.
 */
public final class PlayerState {
    public byte mode;
    public long stateRevision;
    public boolean active;
    public boolean isPlaying;
    public boolean isBuffering;
    public boolean playWhenReady;
    public boolean reconnecting;
    public boolean playbackFailed;
    public boolean backgroundMode;
    public int audioSessionId;
    public String selectionToken;
    public String sourceKey;
    public ChannelSource resolvedSource;
    public String title;
    public String subtitle;
    public String badge;
    public String artUrl;
    public String channelCode;

    /**
     * Playback counts as active while audio plays or is wanted and has not failed, so buffering,
     * reconnecting and starting all show the pause action.
     */
    public final boolean isPlaybackActive() {
        return isPlaying || (playWhenReady && !playbackFailed);
    }
}
