package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONObject;

import app.zaldero.com.NewMainActivity;
import app.zaldero.com.R;
import app.zaldero.com.Views.AuthActivity;
import app.zaldero.com.Views.DeviceManagementActivity;

/**
 * Results posted to the UI thread, by kind. Kind 15: the device-limit resolution answered (first is
 * the device screen's TypedHolder, second the answer). A successful answer carries the new session:
 * it is saved as a sign-in saves it and the main screen opens in a new task; otherwise the server's
 * error is shown and the user may pick again.
 */
public final class AdapterPostRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final byte kind;

    public AdapterPostRunnable(Object first, Object second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 15: {
                DeviceManagementActivity activity = (DeviceManagementActivity) ((TypedHolder) first).state;
                JSONObject response = (JSONObject) second;
                activity.setLoading(false);
                String token = response.optString("access_token", "").trim();
                // A missing "success" field counts as failure, as in the sign-in answers.
                if (!response.optBoolean("success", false) || TextUtils.isEmpty(token)) {
                    ToastUtils.show(activity, AuthActivity.mapJsonError(response), 1);
                    return;
                }
                synchronized (AuthSessionManager.lock) {
                    activity.deviceSession.saveSession(response.optJSONObject("user"), token,
                            response.optString("provider", ""));
                }
                Intent intent = new Intent(activity, NewMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
                return;
            }
            default:
                return;
        }
    }
}
