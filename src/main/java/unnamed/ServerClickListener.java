package unnamed;

import app.zaldero.com.PlayerActivity;

/**
 * The listener of the player's source list (PlaybackState3): a tapped source is switched to by
 * its activity (ClickDispatcher3 kind 2 calls switchSource with the row's position).
 */
public final class ServerClickListener {
    public final PlayerActivity activity;

    public ServerClickListener(PlayerActivity activity) {
        this.activity = activity;
    }
}
