/*
 * Runnable that forwards one Custom Tabs callback, a name plus a Bundle, to the tabsCallback held
 * by a CallbackBridge when it runs. The byte chosen at construction picks the target: 0 goes to
 * extraCallback and every other value goes to onPostMessage.
 */
package unnamed;

import android.os.Bundle;

public final class CustomTabsCallbackRunnable implements Runnable {
    public final byte action;
    public final CallbackBridge callback;
    public final String request;
    public final Bundle extras;

    public CustomTabsCallbackRunnable(CallbackBridge bridge, String str, Bundle bundle, byte b) {
        this.action = b;
        this.callback = bridge;
        this.request = str;
        this.extras = bundle;
    }

    @Override 
    public final void run() {
        byte b = this.action;
        Bundle bundle = this.extras;
        String str = this.request;
        CallbackBridge bridge = this.callback;
        // Fields are read into locals first, so run always uses the values fixed at construction.
        switch (b) {
            case 0:
                bridge.tabsCallback.extraCallback(str, bundle);
                break;
            default:
                bridge.tabsCallback.onPostMessage(str, bundle);
                break;
        }
    }


}
