package unnamed;

import androidx.media3.ui.PlayerView;

/**
 * The player screen's callbacks: it is told when the player controls are shown or hidden
 * (onVisibilityChanged).
 */
public interface PlayerCallbacks extends PlayerView.ControllerVisibilityListener {
}
