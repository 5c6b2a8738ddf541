package unnamed;

import android.text.TextUtils;

import app.zaldero.com.R;
import app.zaldero.com.Views.DeviceManagementActivity;

import org.json.JSONObject;

/**
 * Shows the answer of a TV pairing approval (DevicePairingHandler kind 14, sent from the device
 * screen's pair-code box) on the device screen's UI thread. The approve button leaves its loading
 * state either way. The answer body also arrives here for a refused request whose error body could
 * be read (MultiCallback kind 9; the app's error bodies are {"success":false,"code":...}), so only a
 * body whose "success" is true counts as approved, as on the pairing-link screen (ApprovalClickListener);
 * no body at all (a request that failed outright) is refused too. An approved code clears the box and is
 * confirmed; a refused one is shown as the box's error, with the server's message when it sent one.
 */
public final class TvPairingResultTask implements Runnable {
    public final DeviceManagementActivity activity;
    public final JSONObject response;

    public TvPairingResultTask(DeviceManagementActivity activity, JSONObject response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public final void run() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.setPairButtonLoading(false);
        boolean approved = response != null && response.optBoolean("success", false);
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
        String message = response != null ? response.optString("message") : "";
        if (activity.pairCodeInputLayout != null) {
            activity.pairCodeInputLayout.setError(TextUtils.isEmpty(message) ? activity.getString(R.string.device_tv_pair_failed) : message);
        }
    }
}
