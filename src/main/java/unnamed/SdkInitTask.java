/*
 * Runnable that passes the AppLovin SDK object and initialization listener to one of two static
 * methods chosen by mode: 0 calls c1, any other value calls b1.
 */
package unnamed;

import com.applovin.sdk.AppLovinSdk;

public final class SdkInitTask implements Runnable {

    public final byte mode;
    public final com.applovin.impl.sdk.l sdk;
    public final AppLovinSdk.SdkInitializationListener listener;

    public SdkInitTask(com.applovin.impl.sdk.l sdk, AppLovinSdk.SdkInitializationListener listener, byte mode) {
        this.mode = mode;
        this.sdk = sdk;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                com.applovin.impl.sdk.l.c1(this.sdk, this.listener);
                break;
            default:
                com.applovin.impl.sdk.l.b1(this.sdk, this.listener);
                break;
        }
    }
}
