package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

import app.zaldero.com.PlayerActivity;

/**
 * A sheet of the player screen was closed (kind 1: the subtitle sync sheet). The screen forgets
 * it when it is still the one it holds, so a later sheet is not dismissed through a stale
 * reference, and the controls go back to their auto-hide.
 */
public final class PlayerDialogDismissListener implements DialogInterface.OnDismissListener {
    public final PlayerActivity activity;
    public final Dialog dialog;
    public final byte kind;

    public PlayerDialogDismissListener(PlayerActivity activity, Dialog dialog, byte kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (activity.subtitleDialog == dialog) {
            activity.subtitleDialog = null;
        }
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.scheduleHideControls();
        }
    }
}
