/*
 * Handles taps on the watch history screen by kind: 0 closes the activity, and any other kind
 * opens a confirmation dialog whose positive button empties the activity's history store and
 * refreshes the screen.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import app.zaldero.com.R;
import app.zaldero.com.Views.WatchHistoryActivity;

/**
 * Buttons of the watch history screen: kind 0 goes back, kind 1 asks for confirmation and then
 * clears the playback history kept on this device.
 */
public final class WatchHistoryClickListener implements View.OnClickListener {
    public final WatchHistoryActivity activity;
    public final byte kind;

    public WatchHistoryClickListener(WatchHistoryActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        WatchHistoryActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                activity.finish();
                return;
            // Any kind other than 0 lands here, not only 1.
            default:
                // A read-only history ignores the clear button, so no dialog opens.
                if (activity.isReadOnlyHistory) {
                    return;
                }
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.watch_history_clear_title)
                        .setMessage(R.string.watch_history_clear_message)
                        .setPositiveButton(R.string.watch_history_clear_confirm, (dialog, which) -> {
                            // After clearing, loading is switched off and the empty state is
                            // recomputed, so the screen shows the now-empty history before the
                            // success toast appears.
                            activity.watchHistory.clearAll();
                            activity.setLoadingState(false);
                            activity.updateEmptyState();
                            ToastUtils.show(activity, R.string.watch_history_clear_success, 0);
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                return;
        }
    }
}
