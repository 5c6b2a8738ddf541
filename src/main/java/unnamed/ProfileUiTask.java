package unnamed;

import app.zaldero.com.R;
import app.zaldero.com.Views.ProfileActivity;

import org.json.JSONObject;

/**
 * Applies the answer of the profile name update on the profile screen's UI thread and ends its
 * loading state. Kind 15: the server's user answer is saved and shown; kind 14: the update failed
 * and the user is told.
 */
public final class ProfileUiTask implements Runnable {
    public final DeviceFetchHandler handler;
    public final Object result;
    public final byte kind;

    public ProfileUiTask(DeviceFetchHandler handler, Object result, byte kind) {
        this.handler = handler;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        ProfileActivity activity = (ProfileActivity) handler.target;
        activity.setLoadingState(false);
        if (kind == 15) {
            activity.applyUserUpdate((JSONObject) result);
            ToastUtils.show(activity, R.string.profile_updated, 0);
            return;
        }
        ToastUtils.show(activity, R.string.profile_update_failed, 1);
    }
}
