package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Kind 0: an item of a cinema row grows while it has focus and is scrolled into view when it gets
 * it. The live sports form (a card of a StreamListAdapter): the focused card grows a little, a
 * schedule card (match, bout) a little less, so its logos stay inside the row.
 */
public final class ItemFocusListener implements View.OnFocusChangeListener {
    public static final float FOCUS_SCALE = 1.08F;

    public final CinemaFragment fragment;
    public final RecyclerView recyclerView;
    public final byte kind;
    public final StreamViewHolder streamHolder;
    public final boolean schedule;

    public ItemFocusListener(CinemaFragment fragment, RecyclerView recyclerView, byte kind) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        this.kind = kind;
        this.streamHolder = null;
        this.schedule = false;
    }

    public ItemFocusListener(StreamListAdapter adapter, StreamViewHolder holder, boolean schedule) {
        this.fragment = null;
        this.recyclerView = null;
        this.kind = 1;
        this.streamHolder = holder;
        this.schedule = schedule;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (streamHolder != null) {
            float scale = hasFocus ? (schedule ? 1.03F : 1.06F) : 1.0F;
            streamHolder.itemView.animate().scaleX(scale).scaleY(scale).setDuration(130L).start();
            return;
        }
        fragment.animateFocus(view, hasFocus, FOCUS_SCALE);
        if (hasFocus) {
            fragment.scrollIntoView(view);
        }
    }
}
