/*
 * Tracks audio focus for playback and turns focus changes into a volume multiplier. requestFocus
 * decides from the playback state and the play-when-ready flag whether to request or drop focus,
 * builds one FocusRequest lazily and reuses it, and records the outcome through setFocusState.
 * setFocusState stores the state, derives duckVolume (0.2 in state 4, otherwise 1.0) and pings the
 * listener's player handler only when that volume changes. abandonFocus releases focus but leaves
 * the state alone, which is why requestFocus calls setFocusState(0) right after it.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

public final class AudioFocusManager {
   public final Supplier3 audioManagerSupplier;
   public byte focusType;
   public Target focusAttributes;
   public float duckVolume;
   public FocusRequest focusRequest;
   public VolumeListener listener;
   public final Handler handler;
   /**
    * Values seen here: 0 after abandoning, 1 after a refused request, 2 after a granted one; 3
    * makes requestFocus return 0 and 4 ducks the volume.
    */
   public byte focusState;

   public AudioFocusManager(Context context, Looper looper, VolumeListener listener) {
      this.duckVolume = 1.0F;
      this.audioManagerSupplier = SupplierUtil.memoize(new TypedSupplier(context, (byte)0));
      this.listener = listener;
      this.handler = new Handler(looper);
      this.focusState = 0;
   }

   public final void abandonFocus() {
      // Nothing is released in state 0 or 1, since no focus is held after abandoning or after a
      // refused request; the stored request is kept for reuse.
      if (this.focusState != 1 && this.focusState != 0) {
         if (this.focusRequest != null) {
            AudioFocusHelper.abandonFocus((AudioManager)this.audioManagerSupplier.get(), this.focusRequest);
         }
      }
   }

   public final void setFocusState(int state) {
      // Setting the current state again does nothing, so the listener is not notified twice.
      if (this.focusState != state) {
         this.focusState = (byte)state;
         float volume = 1.0F;
         if (state == 4) {
            volume = 0.2F;
         }

         // Example: moving from 2 to 4 drops the volume from 1.0 to 0.2 and sends message 34;
         // moving from 1 to 2 keeps 1.0 and sends nothing.
         if (this.duckVolume != volume) {
            this.duckVolume = volume;
            VolumeListener currentListener = this.listener;
            if (currentListener != null) {
               currentListener.playerHandler.sendEmptyMessage(34);
            }
         }
      }
   }

   // Returns -1 when playback must not proceed, 0 when it should wait, 1 when it may play.
   public final int requestFocus(int playbackState, boolean playWhenReady) {
      // Idle playback (state 1) or any focus type other than 1 skips focus handling: focus is
      // dropped, the state is reset to 0 and playback is allowed.
      if (playbackState != 1) {
         byte type = this.focusType;
         if (type == 1) {
            byte state = this.focusState;
            if (playWhenReady) {
               // Already holding focus (state 2) falls through to return 1 without another
               // request.
               if (state != 2) {
                  FocusRequest request = this.focusRequest;
                  // The request is built once and then reused, so the same change listener and
                  // handler receive every later focus change.
                  if (request == null) {
                     FocusRequestBuilder builder;
                     if (request == null) {
                        builder = new FocusRequestBuilder();
                        Target defaultAttributes = Target.DEFAULT;
                        builder.focusGain = type;
                     } else {
                        builder = new FocusRequestBuilder();
                        builder.focusGain = request.focusGain;
                     }
                     Target attributes = this.focusAttributes;
                     boolean isMediaUsage = attributes != null && attributes.usage == 1;
                     attributes.getClass();
                     FocusChangeListener changeListener = new FocusChangeListener(this);
                     this.focusRequest = new FocusRequest(builder.focusGain, changeListener, this.handler, attributes, isMediaUsage, true);
                  }
                  int result = AudioFocusHelper.requestFocus((AudioManager)this.audioManagerSupplier.get(), this.focusRequest);
                  // Only results 1 and 2 count as success; anything else records state 1 and
                  // blocks playback with -1.
                  if (result != 1 && result != 2) {
                     setFocusState(1);
                     return -1;
                  }
                  setFocusState(2);
                  return 1;
               }
            } else {
               // When not wanting to play, a refused request keeps blocking, state 3 asks the
               // caller to wait, and any other state allows playback.
               if (state == 1) {
                  return -1;
               }
               if (state == 3) {
                  return 0;
               }
            }
            return 1;
         }
      }
      abandonFocus();
      setFocusState(0);
      return 1;
   }

}
