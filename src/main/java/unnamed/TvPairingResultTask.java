package unnamed;

import app.zaldero.com.R;
import app.zaldero.com.Views.DeviceManagementActivity;

/**
 * Shows the answer of a TV pairing approval (DevicePairingHandler kind 14, sent from the device
 * screen's pair-code box) on the device screen's UI thread. The approve button leaves its loading
 * state either way; an approved code clears the box and is confirmed, a refused one is shown as
 * the box's error.
 */
public final class TvPairingResultTask implements Runnable {
    public final DeviceManagementActivity activity;
    public final boolean approved;

    public TvPairingResultTask(DeviceManagementActivity activity, boolean approved) {
        this.activity = activity;
        this.approved = approved;
    }

    @Override
    public final void run() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.setPairButtonLoading(false);
        if (approved) {
            if (activity.pairCodeInput != null) {
                activity.pairCodeInput.setText("");
            }
            if (activity.pairCodeInputLayout != null) {
                activity.pairCodeInputLayout.setError(null);
            }
            ToastUtils.show(activity, R.string.device_tv_pair_approved, 0);
            return;
        }
        if (activity.pairCodeInputLayout != null) {
            activity.pairCodeInputLayout.setError(activity.getString(R.string.device_tv_pair_failed));
        }
    }
}
