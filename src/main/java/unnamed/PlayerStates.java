package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;

/** Reads of a player state snapshot (PropertyApplier's is-playing notice). */
public final class PlayerStates {
    private PlayerStates() {
    }

    /** Playing means ready, asked to play, and not suppressed (for example by a transient focus loss). */
    public static boolean isPlaying(SimpleBasePlayer.State state) {
        return state.playbackState == Player.STATE_READY
                && state.playWhenReady
                && state.playbackSuppressionReason == Player.PLAYBACK_SUPPRESSION_REASON_NONE;
    }
}
