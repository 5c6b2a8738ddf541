/*
 * Listens for telephony display-info changes and reports a network type code to a
 * NetworkTypeListener: 10 for 5G overrides, otherwise 5.
 */
package unnamed;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

public final class DisplayInfoCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    public final NetworkTypeListener listener;

    public DisplayInfoCallback(NetworkTypeListener listener) {
        this.listener = listener;
    }

    public void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
        int i;
        int overrideNetworkType = telephonyDisplayInfo.getOverrideNetworkType();
        boolean isFiveG = false;
        // Override types 3, 4 and 5 are the NR (5G) overrides; 0 to 2 are none and the LTE ones,
        // which report 5.
        if (overrideNetworkType == 3 || overrideNetworkType == 4 || overrideNetworkType == 5) {
            isFiveG = true;
        }
        if (isFiveG) {
            i = 10;
        } else {
            i = 5;
        }
        listener.onNetworkType(i);
    }
}
