package unnamed;

import androidx.media3.exoplayer.ExoPlayer;

/**
 * The player that the player screen is showing, shared so the background service can take it
 * over; null when no player screen holds one.
 */
public final class PlaybackStateHolder {
    public static ExoPlayer sharedPlayer;

    private PlaybackStateHolder() {
    }
}
