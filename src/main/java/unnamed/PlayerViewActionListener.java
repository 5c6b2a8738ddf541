package unnamed;

import android.view.View;
import android.widget.TextView;

import app.zaldero.com.PlayerActivity;
import app.zaldero.com.R;

/**
 * One listener for a row of player buttons told apart by the clicked view. Kind 7 is the subtitle
 * sync sheet: reset and the three steps each way, the same moves as the sync row of the subtitle
 * dialog (SyncAdjustListener), with the new offset shown in valueView.
 */
public final class PlayerViewActionListener implements View.OnClickListener {
    public final PlayerActivity activity;
    public final TextView valueView;
    public final byte kind;

    public PlayerViewActionListener(PlayerActivity activity, TextView valueView, byte kind) {
        this.activity = activity;
        this.valueView = valueView;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        byte step;
        if (id == R.id.btnPreviewSyncReset) {
            step = 0;
        } else if (id == R.id.btnPreviewSyncMinusLarge) {
            step = 1;
        } else if (id == R.id.btnPreviewSyncMinusMedium) {
            step = 2;
        } else if (id == R.id.btnPreviewSyncMinusSmall) {
            step = 3;
        } else if (id == R.id.btnPreviewSyncPlusSmall) {
            step = 4;
        } else if (id == R.id.btnPreviewSyncPlusMedium) {
            step = 5;
        } else if (id == R.id.btnPreviewSyncPlusLarge) {
            step = 6;
        } else {
            return;
        }
        new SyncAdjustListener(activity, valueView, step).onClick(view);
    }
}
