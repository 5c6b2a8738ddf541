package unnamed;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Feeds the touches of a list to its pull-to-refresh helper. Once the helper takes a gesture (a
 * pull down at the top of the list) the list stops scrolling and the rest of the gesture goes to
 * the helper.
 */
public final class RefreshTouchInterceptor implements RecyclerView.OnItemTouchListener {
    public final PullRefreshHelper helper;
    public boolean disallowed;

    public RefreshTouchInterceptor(PullRefreshHelper helper) {
        this.helper = helper;
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            disallowed = false;
        }
        if (disallowed) {
            return false;
        }
        return helper.onTouch(recyclerView, event);
    }

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        helper.onTouch(recyclerView, event);
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallow) {
        // A child (a horizontal row) that scrolls itself keeps the gesture until the next down.
        disallowed = disallow;
    }
}
