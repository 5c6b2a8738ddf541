package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Kind 0: every item a cinema row attaches gets the row's D-pad focus handling; an item leaving
 * the row drops its focus zoom, so a recycled view comes back at normal size.
 */
public final class ListChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    public final CinemaFragment fragment;
    public final RecyclerView recyclerView;
    public final byte kind;

    public ListChildAttachListener(CinemaFragment fragment, RecyclerView recyclerView, byte kind) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        this.kind = kind;
    }

    @Override
    public final void onChildViewAttachedToWindow(View view) {
        fragment.setupItemFocus(view, recyclerView);
    }

    @Override
    public final void onChildViewDetachedFromWindow(View view) {
        view.animate().cancel();
        view.setScaleX(1.0F);
        view.setScaleY(1.0F);
        view.setElevation(0.0F);
    }
}
