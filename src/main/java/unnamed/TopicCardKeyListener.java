package unnamed;

import android.view.KeyEvent;
import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * D-pad keys of one card on a topic page laid out in a grid of `columns`: moves inside the grid are
 * left to the default focus search; page keys, and moves off the grid's edge, go to the holder.
 */
public final class TopicCardKeyListener implements View.OnKeyListener {
    public final CategoryCardViewHolder holder;
    public final int index;
    public final int rowSize;
    public final int columns;
    public final CategoryAdapterListener listener;

    public TopicCardKeyListener(CategoryCardViewHolder holder, int index, int rowSize, int columns, CategoryAdapterListener listener) {
        this.holder = holder;
        this.index = index;
        this.rowSize = rowSize;
        this.columns = columns;
        this.listener = listener;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        int cols = Math.max(1, columns);
        boolean rtl = ViewCompat.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL;
        int back = rtl ? 22 : 21;
        int forward = rtl ? 21 : 22;
        boolean edge;
        if (keyCode == 92 || keyCode == 93 || keyCode == 166 || keyCode == 167) {
            edge = true;
        } else if (keyCode == back) {
            edge = index % cols == 0;
        } else if (keyCode == forward) {
            edge = index % cols == cols - 1 || index >= rowSize - 1;
        } else if (keyCode == 19) {
            edge = index < cols;
        } else if (keyCode == 20) {
            edge = index + cols >= rowSize;
        } else {
            edge = false;
        }
        return edge && holder.handleKeyNavigation(index, cols, keyCode, listener);
    }
}
