package unnamed;

/**
 * The playback helper slot of the player screen (field playbackHelper). The screen declares it and
 * nothing reads or sets it yet, so it has no members.
 */
public final class PlaybackHelper {
}
