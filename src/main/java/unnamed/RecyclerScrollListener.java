package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener of the app's lists. Subclasses (ScrollListenerAdapter) bring their own handling;
 * built for a home row (kind 1) it gives the cards that scrolling brings in the row's focus and key
 * handling, as HomeFragment does for the cards laid out before.
 */
public class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    public final HomeFragment fragment;
    public final RecyclerView recyclerView;
    public final byte kind;

    public RecyclerScrollListener() {
        this(null, null, (byte) 0);
    }

    public RecyclerScrollListener(HomeFragment fragment, RecyclerView recyclerView, byte kind) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        this.kind = kind;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        for (int childIndex = 0; childIndex < recyclerView.getChildCount(); childIndex++) {
            fragment.setItemFocusListeners(recyclerView.getChildAt(childIndex), recyclerView);
        }
    }
}
