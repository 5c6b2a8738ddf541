/*
 * Delivers one field of a SimpleBasePlayer.State to a player listener, so a ListenerSet can send
 * the same change to each registered listener through invoke. The kind byte picks both the field
 * and the PlayerListener callback. The state is held as given and is read only when invoke runs.
 */
package unnamed;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.Util;

public final class PropertyApplier implements ListenerSet.Event {
  public final byte kind;

  public final SimpleBasePlayer.State source;

  @Override
  public final void invoke(Object receiver) {
    byte kind = this.kind;
    SimpleBasePlayer.State source = this.source;
    switch (kind) {
      // Case 0 and the default case report the forward and backward seek increments respectively.
      case 0:
        ((PlayerListener) receiver).onSeekForwardIncrementChanged(source.seekForwardIncrementMs);
        return;
      case 1:
        ((PlayerListener) receiver).onMaxSeekToPreviousPositionChanged(source.maxSeekToPreviousPositionMs);
        return;
      case 2:
        ((PlayerListener) receiver).onAudioAttributesChanged(source.audioAttributes);
        return;
      case 3:
        ((PlayerListener) receiver).onVolumeChanged(source.volume);
        return;
      case 4:
        ((PlayerListener) receiver).onDeviceInfoChanged(source.deviceInfo);
        return;
      case 5:
        ((PlayerListener) receiver).onTracksChanged(source.currentTracks);
        return;
      case 6:
        // Left out: the audio session id hand-off (SimpleBasePlayer.State has no audioSessionId in the served media3 1.8.0).
        return;
      // The surface size is split into its width and height for the callback.
      case 7:
        ((PlayerListener) receiver).onSurfaceSizeChanged(source.surfaceSize.getWidth(), source.surfaceSize.getHeight());
        return;
      case 8:
        ((PlayerListener) receiver).onVideoSizeChanged(source.videoSize);
        return;
      case 9:
        ((PlayerListener) receiver).onDeviceVolumeChanged(source.deviceVolume, source.isDeviceMuted);
        return;
      // Cues go out twice: first as the bare cue list, then as the whole cue group, so the
      // receiver gets both overloads.
      case 10:
        ((PlayerListener) receiver).onCues(source.currentCues.cues);
        ((PlayerListener) receiver).onCues(source.currentCues);
        return;
      case 11:
        ((PlayerListener) receiver).onMetadata(source.timedMetadata);
        return;
      case 12:
        ((PlayerListener) receiver).onAvailableCommandsChanged(source.availableCommands);
        return;
      case 13:
        ((PlayerListener) receiver).onPlayerErrorChanged(source.playerError);
        return;
      case 14:
        // Only the error itself reaches the listener here; case 13 passes the same field to
        // onPlayerErrorChanged instead.
        PlaybackException error = source.playerError;
        String description = Util.DEVICE_DEBUG_INFO;
        ((PlayerListener) receiver).onPlayerError(error);
        return;
      case 15:
        ((PlayerListener) receiver).onTrackSelectionParametersChanged(source.trackSelectionParameters);
        return;
      case 16:
        ((PlayerListener) receiver).onMediaMetadataChanged(source.currentMetadata);
        return;
      case 17:
        ((PlayerListener) receiver).onPlaybackStateChanged(source.playbackState);
        return;
      case 18:
        ((PlayerListener) receiver).onPlaylistMetadataChanged(source.playlistMetadata);
        return;
      // Both loading callbacks receive the same isLoading flag, in this order.
      case 19:
        ((PlayerListener) receiver).onLoadingChanged(source.isLoading);
        ((PlayerListener) receiver).onIsLoadingChanged(source.isLoading);
        return;
      // Combines playWhenReady with the playback state, unlike case 21, which pairs it with the
      // change reason.
      case 20:
        ((PlayerListener) receiver).onPlayerStateChanged(source.playWhenReady, source.playbackState);
        return;
      case 21:
        ((PlayerListener) receiver).onPlayWhenReadyChanged(source.playWhenReady, source.playWhenReadyChangeReason);
        return;
      case 22:
        ((PlayerListener) receiver).onPlaybackSuppressionReasonChanged(source.playbackSuppressionReason);
        return;
      // Playing is not a stored field; PlayerStates.isPlaying works it out from the whole state.
      case 23:
        ((PlayerListener) receiver).onIsPlayingChanged(PlayerStates.isPlaying(source));
        return;
      case 24:
        ((PlayerListener) receiver).onPlaybackParametersChanged(source.playbackParameters);
        return;
      case 25:
        ((PlayerListener) receiver).onRepeatModeChanged(source.repeatMode);
        return;
      case 26:
        ((PlayerListener) receiver).onShuffleModeEnabledChanged(source.shuffleModeEnabled);
        return;
      // Kind 27, and every other byte outside 0 to 26 including negatives, ends here; for example,
      // kind 40 also reports seekBackIncrementMs.
      default:
        ((PlayerListener) receiver).onSeekBackIncrementChanged(source.seekBackIncrementMs);
        return;
    }
  }

  public PropertyApplier(SimpleBasePlayer.State source, byte kind) {
    this.kind = kind;
    this.source = source;
  }
}
