package unnamed;

import androidx.media3.common.Tracks;

/**
 * A track of the current tracks that matches a saved live track choice: its group and its index
 * in that group, ready to become a track selection override again.
 */
public final class TrackMatch {
    public final Tracks.Group groupInfo;
    public final int trackIndex;

    public TrackMatch(Tracks.Group groupInfo, int trackIndex) {
        this.groupInfo = groupInfo;
        this.trackIndex = trackIndex;
    }
}
