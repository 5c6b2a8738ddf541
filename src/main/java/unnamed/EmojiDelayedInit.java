/*
 * Reacts to a single lifecycle event by posting a DeferredTask to the main thread 500 ms later,
 * then unregisters itself.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.emoji2.text.EmojiCompatInitializer;

public final class EmojiDelayedInit implements LifecycleCallback {
    public final ObservedLifecycle lifecycle;

    public EmojiDelayedInit(EmojiCompatInitializer emojiCompatInitializer, ObservedLifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public final void onEvent() {
        (Build.VERSION.SDK_INT >= 28 ? AsyncHandlers.create(Looper.getMainLooper()) : new Handler(Looper.getMainLooper())).postDelayed(
                new DeferredTask((byte) 1),
                500L
        );
        // Unregistering after posting means later events schedule nothing more.
        this.lifecycle.unregister(this);
    }
}
