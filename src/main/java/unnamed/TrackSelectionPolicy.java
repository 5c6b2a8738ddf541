/*
 * Contract for choosing tracks within a group during playback. It exposes the group and its
 * formats, maps between indices, and reports the selected track and the reason for it. It also
 * receives playback updates such as speed, play-when-ready and rebuffering, along with enable,
 * disable and release lifecycle calls.
 */
package unnamed;

import java.util.List;

public interface TrackSelectionPolicy {
  boolean isBlacklisted(int index, long streamId);
  /**
   * Unless an implementation overrides it, no buffered chunk is ever discarded.
   */
  default boolean shouldDiscard(
          long mediaLoadData,
          ChunkLoad mediaEndTimeMs,
          List buffer) {
    return false;
  }

  void disable();

  TrackSet getTrackGroup();

  void updateSelectedTrack(
          long trackGroup,
          long playbackPositionUs,
          long availableDurationUs,
          List queue,
          ChunkIterator[] mediaChunkIterators);

  void onPlaybackSpeed(float speed);

  Object getSelectionData();

  void enable();

  int getSelectionReason();

  int indexOf(int indexInTrackGroup);

  int indexOf(StreamFormat format);

  void release();

  StreamFormat getFormat(int i);

  /**
   * By default, rebuffer and reset notifications are ignored.
   */
  default void onRebuffer() {}

  boolean excludeTrack(int state, long streamId);

  int getSelectedIndexInTrackGroup();

  int getPreferredQueueSize(long playbackPositionUs, List queue);

  void onPlayWhenReady(boolean playWhenReady);

  default void reset() {}

  int getFormatIndex(int track);

  StreamFormat getSelectedFormat();

  int getSelectedIndex();

  int length();
}
