package unnamed;

import app.zaldero.player_lib.Models.vodui.VodPlaybackProgressUiModel;

/** Told when a continue-watching or history card is opened. */
public interface ContinueWatchingCallback {
    void onItemClick(VodPlaybackProgressUiModel item);
}
