package unnamed;

import android.content.Intent;

/** Handles a broadcast intent (ActionReceiver kind 3). */
public interface IntentProcessor {
    void process(Intent intent);
}
