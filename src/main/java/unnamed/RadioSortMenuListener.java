package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

/**
 * The radio tab's sort menu: item 1 keeps the loaded order, 2 sorts by name, 3 by popularity.
 * The station list is rebuilt in the chosen order.
 */
public final class RadioSortMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final RadioFragment fragment;

    public RadioSortMenuListener(RadioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int mode = item.getItemId();
        if (mode < 1 || mode > 3) {
            return false;
        }
        fragment.sortMode = mode;
        if (fragment.isViewReady()) {
            fragment.applySearchFilter();
            fragment.refreshUi();
            fragment.scrollToTop();
        }
        return true;
    }
}
