package unnamed;

import android.view.MotionEvent;
import android.view.View;

import app.zaldero.com.Views.FavoritesActivity;

/**
 * Touches on a favourites row's drag handle, by kind. Kind 0: a finger put down on the handle
 * starts dragging the row at once; the touch is not consumed, so a tap still reaches the row.
 */
public final class TouchListener implements View.OnTouchListener {
    public final ResultsAdapter adapter;
    public final FavoriteViewHolder holder;
    public final byte kind;

    public TouchListener(ResultsAdapter adapter, FavoriteViewHolder holder, byte kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            case 0: {
                FavoritesActivity activity = (FavoritesActivity) adapter.activity;
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN && activity.itemTouchHelper != null) {
                    activity.itemTouchHelper.startDrag(holder);
                }
                return false;
            }
            default:
                return false;
        }
    }
}
