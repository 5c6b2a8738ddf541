package unnamed;

/**
 * Declares no members of its own; everything comes from the media3 player listener.
 */
public interface PlayerListener extends androidx.media3.common.Player.Listener {
}
