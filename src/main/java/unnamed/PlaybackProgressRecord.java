/*
 * Gson record of one saved playback position: the progress item, its scope, a resolver input key,
 * a scraped-source flag and the update time in milliseconds.
 */
package unnamed;

import app.zaldero.player_lib.Models.vodui.VodPlaybackProgressUiModel;
import com.google.gson.annotations.SerializedName;

class PlaybackProgressRecord {
    @SerializedName("resolvedFromScrapedSource")
    Boolean resolvedFromScrapedSource;
    @SerializedName("resolverInputKey")
    String resolverInputKey;
    @SerializedName("scope")
    String scope;
    @SerializedName("updatedAtMillis")
    long updatedAtMillis;
    @SerializedName("item")
    VodPlaybackProgressUiModel item;

    /**
     * Both constructors leave every field at its default; Gson fills the fields from the JSON
     * keys.
     */
    private PlaybackProgressRecord() {
    }

    public PlaybackProgressRecord(int i) {
    }
}
