/*
 * Listens for the AUDIO_BECOMING_NOISY broadcast and posts a TaggedRunnable tagged 11 to the
 * dispatcher instead of handling it on the receiver thread. Other actions are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class NoisyAudioReceiver extends BroadcastReceiver {
    public final AudioOutputController owner;
    public final Dispatcher2 dispatcher;
    public final NoisyListener listener;

    public NoisyAudioReceiver(AudioOutputController owner, Dispatcher2 dispatcher, NoisyListener listener) {
        this.owner = owner;
        this.dispatcher = dispatcher;
        this.listener = listener;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // The constant comes first, so a null action simply does not match.
        if ("android.media.AUDIO_BECOMING_NOISY".equals(action)) {
            TaggedRunnable trigger = new TaggedRunnable(this, (byte) 11);
            dispatcher.post(trigger);
        }
    }
}
