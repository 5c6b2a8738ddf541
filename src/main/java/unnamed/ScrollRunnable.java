package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Posted after a row was scrolled to a position: focuses the card at that position once it is laid
 * out. A card that is still not there leaves the focus where it is.
 */
public final class ScrollRunnable implements Runnable {
    public final HomeFragment fragment;
    public final RecyclerView recyclerView;
    public final int position;
    public final byte kind;

    public ScrollRunnable(HomeFragment fragment, RecyclerView recyclerView, int position, byte kind) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (!fragment.isAdded()) {
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            View card = holder.itemView;
            card.requestFocus();
            fragment.scrollIntoViewIfNeeded(card);
        }
    }
}
