package unnamed;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Touch on the cinema list: a finger going down ends the focus and scroll work queued by D-pad
 * keys, so a touch scroll is not fought by a pending focus move. Touches are never consumed.
 */
public final class ScrollStateListener implements RecyclerView.OnItemTouchListener {
    public final CinemaFragment fragment;

    public ScrollStateListener(CinemaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            fragment.cancelPending();
        }
        return false;
    }

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        // Never called: onInterceptTouchEvent does not claim the gesture.
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallow) {
        // Nothing is intercepted, so there is nothing to give up.
    }
}
