package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.zaldero.com.R;
import app.zaldero.com.Views.SubscriptionActivity;

/**
 * Prompts shown when content needs a paid plan or the network. The prompts only point the user to
 * the subscription screen; they grant nothing.
 */
public final class ActivityHelper {
    /** Marks a removed slot in LongObjectMap's value array. */
    public static final Object DELETED = new Object();

    private ActivityHelper() {
    }

    /** A premium-only item was opened by an account without premium. */
    /** Access to the content was refused: the subscription dialog explains it. */
    public static void showAccessDenied(Context context) {
        Dialogs.showAccessDenied(context);
    }

    public static void showPremiumRequired(Activity activity) {
        showPlanPrompt(activity, R.string.premium_required_title, R.string.premium_required_message);
    }

    public static void showPremiumDialog(Activity activity) {
        showPremiumRequired(activity);
    }

    /** A VIP source was opened by an activated account without VIP. */
    public static void showVipPrompt(Context context) {
        showPlanPrompt(context, R.string.vip_required_title, R.string.vip_required_message);
    }

    public static void showNoNetwork(Context context) {
        ToastUtils.show(context, R.string.no_internet_connection, Toast.LENGTH_SHORT);
    }

    private static void showPlanPrompt(Context context, int titleRes, int messageRes) {
        if (context == null) return;
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        if (!(context instanceof Activity)) {
            // Without a window to attach a dialog to, the message alone is shown.
            ToastUtils.show(context, messageRes, Toast.LENGTH_LONG);
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(R.string.premium_required_action, (dialog, which) ->
                        context.startActivity(new Intent(context, SubscriptionActivity.class)))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
