/*
 * Dialog dismiss listener that hands its stored message view and button to
 * UnlockHelper.clearViews.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

public final class DismissButtonListener implements DialogInterface.OnDismissListener {
    public final Button button;
    public final UnlockHelper dialog;
    public final TextView messageView;

    public DismissButtonListener(UnlockHelper dialog, TextView messageView, Button button) {
        this.dialog = dialog;
        this.messageView = messageView;
        this.button = button;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.dialog.clearViews(this.messageView, this.button);
    }
}
