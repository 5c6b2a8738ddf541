package unnamed;

import app.zaldero.com.R;
import app.zaldero.com.Views.ProfileActivity;

import org.json.JSONObject;

/**
 * API answers, by kind. Kind 0: the live channel's presence heartbeat sent by the player's tick
 * (owner a PlayerTickTask); the answer is handled as the presence start's is (online count, next
 * heartbeat, concurrent stream limit). Kind 1: the start of the Telegram activation from the
 * profile screen; the activation state in the answer is stored and the bot link it gives is
 * shown as a QR code, with buttons to open it here or in the browser (TaskRunnable4 kind 22).
 */
public final class CountryCodeCallback implements ErrorCallback {
    public final Object owner;
    public final byte kind;

    public CountryCodeCallback(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(JSONObject response) {
        switch (kind) {
            case 0:
                new PresenceStartCallback(((PlayerTickTask) owner).activity, (byte) 29).onSuccess(response);
                return;
            default: {
                ProfileActivity activity = (ProfileActivity) owner;
                activity.runOnUiThread(() -> {
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    activity.applyActivationPayload(response);
                    activity.refreshSocialActivation(false);
                    new TaskRunnable4(activity, response, (byte) 22).run();
                });
            }
        }
    }

    @Override
    public final void onError(String error) {
        switch (kind) {
            case 0:
                new PresenceStartCallback(((PlayerTickTask) owner).activity, (byte) 29).onError(error);
                return;
            default: {
                ProfileActivity activity = (ProfileActivity) owner;
                activity.runOnUiThread(() -> {
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    activity.refreshSocialActivation(false);
                    ToastUtils.show(activity, R.string.profile_refresh_failed, 0);
                });
            }
        }
    }
}
