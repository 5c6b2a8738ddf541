package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;

/**
 * A scroll of one of the radio tab's lists, posted so it runs after the list has laid out its new
 * items. Kind 1 follows a scroll already made (the station list after a restore): the row at the
 * position, now on screen, gets the focus so the D-pad continues from it. Kind 2 (the country
 * list, on its selected country) and kind 4 (the station list, on the chosen station) bring the
 * row into view with the tab's usual 12 dp top offset. Nothing happens once the fragment's view
 * is gone.
 */
public final class ScrollToRunnable implements Runnable {
    public final RadioFragment fragment;
    public final RecyclerView list;
    public final int position;
    public final byte kind;

    public ScrollToRunnable(RadioFragment fragment, RecyclerView list, int position, byte kind) {
        this.fragment = fragment;
        this.list = list;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (!fragment.isViewReady() || list == null || list.getAdapter() == null
                || position < 0 || position >= list.getAdapter().getItemCount()) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = list.getLayoutManager();
        if (this.kind == 1) {
            View row = layoutManager != null ? layoutManager.findViewByPosition(position) : null;
            if (row != null) {
                row.requestFocus();
            }
            return;
        }
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager)
                    .scrollToPositionWithOffset(position, fragment.dimenPx(R.dimen.new_main_radio_dp_12));
        } else {
            list.scrollToPosition(position);
        }
    }
}
