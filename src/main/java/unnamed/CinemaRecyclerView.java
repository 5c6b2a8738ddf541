package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The cinema tab's section list. active is true while the list is attached to a window; focus
 * requests queued for it (FocusRequester) stop once it is false.
 */
public final class CinemaRecyclerView extends RecyclerView {
    public boolean active;

    public CinemaRecyclerView(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        active = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        active = false;
        super.onDetachedFromWindow();
    }
}
