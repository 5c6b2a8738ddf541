package unnamed;

import android.content.Context;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;

/**
 * On API 31 and above an LTE connection (type 5) may be 5G non-standalone: the telephony display
 * info tells. ActionRunnable kind 29 hands the tracker here instead of setting type 5 directly.
 */
public final class NetworkTypeOverrideHelper {

    /** The type reported for 5G non-standalone (NR over LTE). */
    public static final int NETWORK_TYPE_5G_NSA = 10;

    private NetworkTypeOverrideHelper() {
    }

    public static void register(Context context, NetworkStateTracker tracker) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony == null) {
            tracker.setNetworkType(5);
            return;
        }
        try {
            DisplayInfoCallback callback = new DisplayInfoCallback(telephony, tracker);
            telephony.registerTelephonyCallback(tracker.executor, callback);
        } catch (RuntimeException e) {
            // Without the phone-state permission the display info can't be read: plain LTE.
            tracker.setNetworkType(5);
        }
    }

    private static final class DisplayInfoCallback extends TelephonyCallback
            implements TelephonyCallback.DisplayInfoListener {
        private final TelephonyManager telephony;
        private final NetworkStateTracker tracker;

        DisplayInfoCallback(TelephonyManager telephony, NetworkStateTracker tracker) {
            this.telephony = telephony;
            this.tracker = tracker;
        }

        @Override
        public void onDisplayInfoChanged(TelephonyDisplayInfo displayInfo) {
            int override = displayInfo.getOverrideNetworkType();
            boolean nonStandalone = override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA
                    || override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED;
            tracker.setNetworkType(nonStandalone ? NETWORK_TYPE_5G_NSA : 5);
            // One answer is enough: the next connectivity change registers again.
            telephony.unregisterTelephonyCallback(this);
        }
    }
}
