package unnamed;

import androidx.media3.exoplayer.ExoPlayer;

/**
 * The TV player handed from the player screen to MyService, so its audio can go on in the
 * background while the screen is closed.
 */
public final class SharedPlayerHolder {
    public static volatile ExoPlayer player;

    private SharedPlayerHolder() {
    }
}
