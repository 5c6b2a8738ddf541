package unnamed;

import android.view.View;

import app.zaldero.com.Views.FavoritesActivity;

/** A long press on a favourites row's drag handle starts dragging the row to a new place. */
public final class LongClickListener implements View.OnLongClickListener {
    public final ResultsAdapter adapter;
    public final FavoriteViewHolder holder;

    public LongClickListener(ResultsAdapter adapter, FavoriteViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        FavoritesActivity activity = (FavoritesActivity) adapter.activity;
        if (activity.itemTouchHelper == null) {
            return false;
        }
        activity.itemTouchHelper.startDrag(holder);
        return true;
    }
}
