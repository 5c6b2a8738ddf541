/*
 * Mutable snapshot of playback state built on media3 types: timeline, period, track selection,
 * positions, buffering and play flags. Callers read and assign its public fields directly. The
 * constructor starts it empty, with default playback parameters.
 */
package unnamed;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.TrackSelectorResult;

public final class PlaybackInfo {
    public Timeline timeline;
    public long requestedPositionUs;

    public boolean isLoading;

    public boolean isPlaying;

    /**
     * The only final field, fixed for the object's lifetime.
     */
    public final Object uid;

    public PlaybackParameters playbackParameters;

    public long contentPositionUs;

    public PlaybackInfo(Object uid) {
        this.uid = uid;
        this.timeline = Timeline.EMPTY;
        this.trackGroups = TrackGroupArray.EMPTY;
        // trackSelectorResult, manifest and periodId start as null, so readers must allow for null
        // until a value is assigned.
        this.trackSelectorResult = null;
        this.manifest = null;
        this.periodId = null;
        // Long.MIN_VALUE + 1 is media3's C.TIME_UNSET. contentPositionUs and
        // totalBufferedDurationUs start at 0 instead.
        this.requestedPositionUs = -9223372036854775807L;
        this.durationUs = -9223372036854775807L;
        this.bufferedPositionUs = -9223372036854775807L;
        this.isLoading = false;
        this.playWhenReady = false;
        this.totalBufferedDurationUs = 0;
        this.positionUs = -9223372036854775807L;
        this.contentPositionUs = 0;
        this.isPlaying = false;
        this.playbackParameters = PlaybackParameters.DEFAULT;
    }
    public Object manifest;
    public long durationUs;

    public long positionUs;
    public TrackSelectorResult trackSelectorResult;

    public boolean playWhenReady;

    public TrackGroupArray trackGroups;
    public long totalBufferedDurationUs;

    public long bufferedPositionUs;

    public MediaPeriodId periodId;
}
