package unnamed;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import app.zaldero.com.Views.VideoDetailsActivity;

/**
 * Styles the details page's dialogs when they show: kind 0 the server list, kind 1 the comment
 * form. Both get a see-through window with a dimmed page behind; the width follows the screen
 * within 280-560 dp (the comment form keeps wider side margins on tablets).
 */
public final class VodDialogShowListener implements DialogInterface.OnShowListener {
    public final VideoDetailsActivity activity;
    public final AlertDialog dialog;
    public final byte kind;

    public VodDialogShowListener(VideoDetailsActivity activity, AlertDialog dialog, byte kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.dimAmount = 0.68f;
        window.setAttributes(attributes);
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int margin = kind == 1 && screenWidth >= activity.dp(600) ? activity.dp(40) : activity.dp(18);
        window.setLayout(Math.min(activity.dp(560), Math.max(activity.dp(280), screenWidth - margin * 2)),
                WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
