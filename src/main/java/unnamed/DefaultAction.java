package unnamed;

import android.app.AlertDialog;

/** Action of a button that only closes the update dialog. */
public final class DefaultAction implements Runnable {
    public final byte kind;

    public DefaultAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        AlertDialog dialog = MobileUpdater.INSTANCE.dialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
