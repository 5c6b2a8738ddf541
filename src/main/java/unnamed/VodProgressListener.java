/*
 * Callback through which VOD playback progress is delivered as a UI model.
 */
package unnamed;

import app.zaldero.player_lib.Models.vodui.VodPlaybackProgressUiModel;

public interface VodProgressListener {
  void onProgressChanged(VodPlaybackProgressUiModel vodPlaybackProgressUiModel);
}
