package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Kind 0: an item of a cinema row grows while it has focus and is scrolled into view when it gets
 * it.
 */
public final class ItemFocusListener implements View.OnFocusChangeListener {
    public static final float FOCUS_SCALE = 1.08F;

    public final CinemaFragment fragment;
    public final RecyclerView recyclerView;
    public final byte kind;

    public ItemFocusListener(CinemaFragment fragment, RecyclerView recyclerView, byte kind) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        fragment.animateFocus(view, hasFocus, FOCUS_SCALE);
        if (hasFocus) {
            fragment.scrollIntoView(view);
        }
    }
}
