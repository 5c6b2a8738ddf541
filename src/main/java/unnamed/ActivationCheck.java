package unnamed;

import android.app.Dialog;
import android.widget.Toast;

import app.zaldero.com.R;
import app.zaldero.com.Views.ProfileActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * Two results that share this name.
 * <p>
 * The answer to an activation refresh of the profile screen (ErrorCallback): the payload is
 * applied, the activation card redrawn, the outcome toasted when asked for, and then either the
 * follow-up task runs or, once active, the open activation dialog closes.
 * <p>
 * The outcome of a Play purchase query: a status ("" when purchases were found, else a reason),
 * the purchases, and whether an active purchase was found.
 */
public final class ActivationCheck implements ErrorCallback {
    public final ProfileActivity activity;
    public final boolean toastResult;
    public final TaskRunnable afterRefresh;
    public final Dialog dialog;

    public final Object status;
    public final List purchases;
    public final boolean success;

    public ActivationCheck(ProfileActivity activity, boolean toastResult, TaskRunnable afterRefresh) {
        this.activity = activity;
        this.toastResult = toastResult;
        this.afterRefresh = afterRefresh;
        this.dialog = null;
        this.status = null;
        this.purchases = null;
        this.success = false;
    }

    public ActivationCheck(ProfileActivity activity, Dialog dialog, boolean toastResult) {
        this.activity = activity;
        this.toastResult = toastResult;
        this.afterRefresh = null;
        this.dialog = dialog;
        this.status = null;
        this.purchases = null;
        this.success = false;
    }

    public ActivationCheck(String status, List purchases, boolean success) {
        this.activity = null;
        this.toastResult = false;
        this.afterRefresh = null;
        this.dialog = null;
        this.status = status;
        this.purchases = purchases;
        this.success = success;
    }

    @Override
    public final void onSuccess(final JSONObject response) {
        final ProfileActivity activity = this.activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                activity.applyActivationPayload(response);
                activity.refreshSocialActivation(false);
                if (toastResult) {
                    ToastUtils.show(activity, activity.getSocialToastRes(), Toast.LENGTH_SHORT);
                }
                finish();
            }
        });
    }

    @Override
    public final void onError(String error) {
        final ProfileActivity activity = this.activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                activity.refreshSocialActivation(false);
                if (toastResult) {
                    ToastUtils.show(activity, R.string.profile_social_connection_refresh_failed, Toast.LENGTH_SHORT);
                }
                finish();
            }
        });
    }

    /**
     * The follow-up task runs; the activation dialog that asked for the refresh closes once the
     * account is active.
     */
    public final void finish() {
        if (afterRefresh != null) {
            afterRefresh.run();
        }
        if (dialog != null && dialog.isShowing() && NetworkUtils.isSocialActivated(activity)) {
            dialog.dismiss();
        }
    }
}
