package unnamed;

import android.view.KeyEvent;
import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * D-pad keys of one card on a country page: moves inside the row are left to the default focus
 * search; a move off the row's edge, or up or down, goes to the page's holder.
 */
public final class CountryCardKeyListener implements View.OnKeyListener {
    public final CountryRowViewHolder holder;
    public final int index;
    public final int rowSize;
    public final CategoryAdapterListener listener;

    public CountryCardKeyListener(CountryRowViewHolder holder, int index, int rowSize, CategoryAdapterListener listener) {
        this.holder = holder;
        this.index = index;
        this.rowSize = rowSize;
        this.listener = listener;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        boolean rtl = ViewCompat.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL;
        int back = rtl ? 22 : 21;
        int forward = rtl ? 21 : 22;
        if ((keyCode == back && index == 0) || (keyCode == forward && index >= rowSize - 1)
                || keyCode == 19 || keyCode == 20) {
            return holder.handleKeyNavigation(index, keyCode, listener);
        }
        return false;
    }
}
