package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Closes dialogs. As a click listener (kinds 2, 4, 5, 6, 7: the close, done and cancel buttons of
 * the private channel hint, the player's subtitle and sync sheets and the avatar dialog) a click
 * dismisses the dialog it was made for. As the dismiss listener of the unlock dialog it detaches
 * that dialog's status text and watch button from the UnlockHelper, so later ad events do not
 * touch views that are gone.
 */
public final class DialogDismissListener implements View.OnClickListener, DialogInterface.OnDismissListener {
    public final Object target;
    public final TextView statusText;
    public final Button watchButton;
    public final byte kind;

    public DialogDismissListener(Dialog dialog, byte kind) {
        this.target = dialog;
        this.statusText = null;
        this.watchButton = null;
        this.kind = kind;
    }

    public DialogDismissListener(UnlockHelper helper, TextView statusText, Button watchButton) {
        this.target = helper;
        this.statusText = statusText;
        this.watchButton = watchButton;
        this.kind = -1;
    }

    @Override
    public final void onClick(View view) {
        ((Dialog) target).dismiss();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        ((UnlockHelper) target).clearViews(statusText, watchButton);
    }
}
