/*
 * Passes the stored event name and extras bundle to the callback inside a holder when run, so the
 * call can be posted to another thread. Kind 0 calls extraCallback; any other kind calls
 * onPostMessage.
 */
package unnamed;

import android.os.Bundle;

/**
 * {@link Runnable} that forwards an event to a callback.
 */
public final class CallbackRunnable implements Runnable {
    /**
     * Values other than 0 all go to onPostMessage.
     */
    public final byte kind;

    public final CallbackHolder callbackHolder;
    public final String eventName;
    public final Bundle extras;

    public CallbackRunnable(CallbackHolder callbackHolder, String eventName, Bundle extras, byte kind) {
        this.kind = kind;
        this.callbackHolder = callbackHolder;
        this.eventName = eventName;
        this.extras = extras;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        Bundle extras = this.extras;
        String eventName = this.eventName;
        // The callback is looked up through the holder at run time, so a callback swapped into the
        // holder before run is the one that is called.
        CallbackHolder callbackHolder = this.callbackHolder;
        switch (kind) {
            case 0:
                {
                    /// kind == 0
                    callbackHolder.callback.extraCallback(eventName, extras);
                    return;
                }
            default:
                {
                    /// kind == 1
                    callbackHolder.callback.onPostMessage(eventName, extras);
                    return;
                }
        }
    }
}
