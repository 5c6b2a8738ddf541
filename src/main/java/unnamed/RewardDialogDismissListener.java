package unnamed;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

/**
 * The unlock dialog of the reward gate was closed (kind 1): the gate forgets its views, unless a
 * newer dialog already holds them.
 */
public final class RewardDialogDismissListener implements DialogInterface.OnDismissListener {
    public final RewardAdManager manager;
    public final TextView statusView;
    public final Button watchButton;
    public final byte kind;

    public RewardDialogDismissListener(RewardAdManager manager, TextView statusView, Button watchButton, byte kind) {
        this.manager = manager;
        this.statusView = statusView;
        this.watchButton = watchButton;
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        manager.clearViews(statusView, watchButton);
    }
}
