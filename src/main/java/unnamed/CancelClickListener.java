package unnamed;

import android.content.DialogInterface;

/**
 * The cancel button of a dialog: it only closes the dialog, leaving the setting it asked about
 * unchanged (kind 1: the player's background-audio permission dialog).
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final byte kind;

    public CancelClickListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
