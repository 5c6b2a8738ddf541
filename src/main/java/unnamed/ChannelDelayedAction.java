package unnamed;

import android.view.View;

import app.zaldero.com.ChannelListActivity;

/**
 * Work ChannelListActivity posts to its grid. Kind 0 (after a failed load) moves focus to the
 * refresh button. Kind 1 (after a page was shown) loads the next page while the grid does not yet
 * fill the screen, since no scroll would then ask for it. Kind 2 focuses the first channel.
 */
public final class ChannelDelayedAction implements Runnable {
    public final ChannelListActivity activity;
    public final byte kind;

    public ChannelDelayedAction(ChannelListActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        switch (kind) {
            case 0:
                if (activity.refreshButton != null && activity.refreshButton.getVisibility() == View.VISIBLE) {
                    activity.refreshButton.requestFocus();
                }
                return;
            case 1:
                if (activity.gridView != null && activity.canLoadMore() && !activity.gridView.canScrollVertically(1)) {
                    activity.loadNextPage(false);
                }
                return;
            default:
                activity.focusFirstItem();
        }
    }
}
