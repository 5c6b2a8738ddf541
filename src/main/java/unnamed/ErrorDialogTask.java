package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import app.zaldero.com.Views.SubscriptionActivity;

/**
 * Shows a Play purchase outcome on the subscription screen (kind 4): the processing state ends;
 * a found purchase reloads the subscription from the server; any failure other than the user's
 * own cancel is shown with the store's message.
 */
public final class ErrorDialogTask implements Runnable {
    public final Activity activity;
    public final boolean success;
    public final String message;
    public final byte kind;

    public ErrorDialogTask(Activity activity, boolean success, String message, byte kind) {
        this.activity = activity;
        this.success = success;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public final void run() {
        SubscriptionActivity screen = (SubscriptionActivity) activity;
        if (screen.isFinishing()) {
            return;
        }
        screen.resetPurchaseState();
        if (success) {
            screen.loadSubscriptionData(true, true);
            return;
        }
        if (!TextUtils.isEmpty(message) && !"user_canceled".equals(message)) {
            ToastUtils.show(screen, null, message, Toast.LENGTH_LONG);
        }
    }
}
