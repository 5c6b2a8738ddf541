package unnamed;

import app.zaldero.player_lib.Models.vodui.VodPlaybackProgressUiModel;

class PlaybackProgressRecord {
    @SerializedField("resolvedFromScrapedSource")
    Boolean resolvedFromScrapedSource;
    @SerializedField("resolverInputKey")
    String resolverInputKey;
    @SerializedField("scope")
    String scope;
    @SerializedField("updatedAtMillis")
    long updatedAtMillis;
    @SerializedField("item")
    VodPlaybackProgressUiModel item;

    private PlaybackProgressRecord() {
    }

    public PlaybackProgressRecord(int i) {
    }
}
