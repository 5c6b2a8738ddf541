package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.Views.FavoritesActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Drag to reorder on the favourites grid. A move swaps the shown rows; the full list takes the new
 * order in the slots of the shown items, other items keep their places, and the order is saved.
 * Swiping does nothing.
 */
public final class DragCallback extends ItemTouchHelper.SimpleCallback {
    public final FavoritesActivity activity;

    public DragCallback(FavoritesActivity activity) {
        super(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        this.activity = activity;
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getBindingAdapterPosition();
        int to = target.getBindingAdapterPosition();
        FavoritesActivity activity = this.activity;
        ArrayList<FavoriteItem> visible = activity.visibleItems;
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION || from == to
                || from >= visible.size() || to >= visible.size()) {
            return false;
        }
        FavoriteItem moved = visible.remove(from);
        visible.add(to, moved);
        ArrayList adapterItems = activity.favoritesAdapter.items;
        if (from < adapterItems.size() && to < adapterItems.size()) {
            Object row = adapterItems.remove(from);
            adapterItems.add(to, row);
            activity.favoritesAdapter.notifyItemMoved(from, to);
        }
        // The shown items go back into the slots that shown items held in the full list.
        ArrayList<FavoriteItem> all = activity.allItems;
        int next = 0;
        for (int i = 0; i < all.size() && next < visible.size(); i++) {
            if (all.get(i).matchesFilter(activity.filterType)) {
                all.set(i, visible.get(next++));
            }
        }
        activity.saveDisplayOrder();
        return true;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Swiping is off (no swipe directions), so this is never reached.
    }
}
