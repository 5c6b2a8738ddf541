/*
 * Pairs one PlayerState snapshot with a numeric kind; invoke casts the given object to
 * PlayerListener and calls the callback or callbacks for that kind with values read from the
 * snapshot, so one instance can be delivered to many listeners.
 */
package unnamed;

// Notifies a player listener of one player state change, selected by kind.
public final class ActionInvoker implements ListenerEvent {
   public final byte kind;
   public final PlayerState state;

   public ActionInvoker(PlayerState state, byte kind) {
      this.kind = kind;
      this.state = state;
   }

   @Override
   public final void invoke(Object listenerObject) {
      byte kind = this.kind;
      PlayerState state = this.state;
      PlayerListener listener = (PlayerListener) listenerObject;
      switch (kind) {
      case 0:
         // Kind 0 fires both loading callbacks with the same value, so a listener that overrides
         // either one sees the change.
         listener.onLoadingChanged(state.isLoading);
         listener.onIsLoadingChanged(state.isLoading);
         return;
      case 1: {
         boolean playWhenReady = state.playWhenReady;
         listener.onPlayerStateChanged(state.playbackState, playWhenReady);
         return;
      }
      case 2:
         listener.onPlaybackStateChanged(state.playbackState);
         return;
      case 3: {
         boolean playWhenReady = state.playWhenReady;
         // The change reason is passed first and playWhenReady second, the reverse of the argument
         // order used for kind 1.
         listener.onPlayWhenReadyChanged(state.playWhenReadyChangeReason, playWhenReady);
         return;
      }
      case 4:
         listener.onPlaybackSuppressionReasonChanged(state.suppressionReason);
         return;
      case 5:
         listener.onIsPlayingChanged(state.isPlaying());
         return;
      case 6:
         listener.onPlaybackParametersChanged(state.playbackParameters);
         return;
      case 7:
         listener.onPlayerErrorChanged(state.playbackError);
         return;
      case 8:
         listener.onPlayerError(state.playbackError);
         return;
      default:
         // Reached by every kind outside 0 to 8; the tracks field is cast to TrackSet, so any
         // other type there throws ClassCastException.
         listener.onTracksChanged((TrackSet) state.trackSelection.tracks);
         return;
      }
   }

}
