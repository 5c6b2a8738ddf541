package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import app.zaldero.com.PlayerActivity;

/**
 * Closes or forgets a sheet. Built with a dialog alone it is a button's click listener that
 * dismisses that dialog (the radio recording sheet's close button). Built with the player it is
 * the dismiss listener of one of the player's sheets: the subtitle dialog (kind 0) or the
 * recording quality sheet (the loading form), and clears the player's reference to that sheet
 * once it is gone, unless a newer sheet has taken its place.
 */
public final class SheetDismissListener implements View.OnClickListener, DialogInterface.OnDismissListener {
    public final PlayerActivity activity;
    public final Dialog dialog;
    /** True for the recording quality sheet, whose reference is PlayerActivity.loadingDialog. */
    public final boolean qualitySheet;
    /** Whether the quality sheet was shown in its loading state. */
    public final boolean loading;
    public final byte kind;

    public SheetDismissListener(Dialog dialog, byte kind) {
        this.activity = null;
        this.dialog = dialog;
        this.qualitySheet = false;
        this.loading = false;
        this.kind = kind;
    }

    public SheetDismissListener(PlayerActivity activity, Dialog dialog, byte kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.qualitySheet = false;
        this.loading = false;
        this.kind = kind;
    }

    public SheetDismissListener(PlayerActivity activity, boolean loading, Dialog sheet) {
        this.activity = activity;
        this.dialog = sheet;
        this.qualitySheet = true;
        this.loading = loading;
        this.kind = 0;
    }

    @Override
    public final void onClick(View view) {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        PlayerActivity activity = this.activity;
        if (activity == null) {
            return;
        }
        if (this.qualitySheet) {
            if (activity.loadingDialog == this.dialog) {
                activity.loadingDialog = null;
            }
        } else if (activity.subtitleDialog == this.dialog) {
            activity.subtitleDialog = null;
        }
    }
}
