/*
 * Tracks media codecs in a set and mirrors them into an optional LoudnessCodecController. Codecs
 * can be added before any controller exists, and they are registered again when a controller is
 * created for an audio session.
 */
package unnamed;

import android.media.LoudnessCodecController;
import android.media.MediaCodec;

import java.util.HashSet;
import java.util.Iterator;

public final class LoudnessCodecManager {
    public LoudnessCodecController controller;
    public final HashSet codecs = new HashSet<>();

    public final void addCodec(MediaCodec codec) {
        LoudnessCodecController controller = this.controller;
        // A codec the current controller refuses is not tracked; with no controller every new
        // codec goes straight to the set.
        if (controller != null && !controller.addMediaCodec(codec)) {
            return;
        }
        // Adding a codec that is already tracked fails the state check.
        Checks.checkState(codecs.add(codec));
    }

    public final void release() {
        codecs.clear();
        LoudnessCodecController controller = this.controller;
        if (controller != null) {
            controller.close();
        }
    }

    public final void removeCodec(MediaCodec codec) {
        // Only a codec found in the set is passed on to the controller for removal.
        if (codecs.remove(codec)) {
            LoudnessCodecController controller = this.controller;
            if (controller != null) {
                controller.removeMediaCodec(codec);
            }
        }
    }

    public final void recreateController(int audioSessionId) {
        LoudnessCodecController adapter = this.controller;
        if (adapter != null) {
            adapter.close();
            this.controller = null;
        }
        LoudnessListener listener = new LoudnessListener();
        // The new controller uses a same-thread executor and a fresh LoudnessListener for this
        // session.
        LoudnessCodecController adapter2 = LoudnessCodecController.create(audioSessionId, SameThreadExecutor.INSTANCE, listener);
        this.controller = adapter2;
        Iterator iterator = codecs.iterator();
        while (iterator.hasNext()) {
            MediaCodec codec = (MediaCodec) iterator.next();
            // Codecs the new controller refuses are dropped from the set, which keeps the set and
            // the controller in step.
            if (!adapter2.addMediaCodec(codec)) {
                iterator.remove();
            }
        }
    }
}
