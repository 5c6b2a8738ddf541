package unnamed;

import app.zaldero.player_lib.Models.vodui.VodPlaybackProgressUiModel;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/** The generic type of a stored list of playback progress entries, kept through subclassing. */
class ProgressListTypeToken extends TypeToken<List<VodPlaybackProgressUiModel>> {
    ProgressListTypeToken() {
    }
}
