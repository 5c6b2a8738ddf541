package unnamed;

import android.content.DialogInterface;

import app.zaldero.com.PlayerActivity;

/**
 * Buttons of the player's dialogs. Kind 0 is the OK of the concurrent stream limit dialog: the
 * stream cannot go on while the account's other streams are active, so the player closes.
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final PlayerActivity activity;
    public final byte kind;

    public DialogClickHandler(PlayerActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
            default:
                dialog.dismiss();
                activity.finishPlayback();
                return;
        }
    }
}
