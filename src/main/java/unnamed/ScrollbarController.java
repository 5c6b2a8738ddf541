package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Fast-scroll bars drawn over a list: ScrollListenerAdapter kind 1 works out after each scroll
 * which bars the content needs and where their thumbs sit. state is 0 while hidden and 1 while
 * visible; a change redraws the list.
 */
public final class ScrollbarController {
    public final RecyclerView recyclerView;
    /** A list shorter than this (px) along an axis gets no bar on it. */
    public final int minimumRange;
    public int viewWidth;
    public int viewHeight;
    public boolean needVerticalScrollbar;
    public boolean needHorizontalScrollbar;
    public int verticalThumbCenterY;
    public int verticalThumbHeight;
    public int horizontalThumbCenterX;
    public int horizontalThumbWidth;
    public byte state;

    public ScrollbarController(RecyclerView recyclerView, int minimumRange) {
        this.recyclerView = recyclerView;
        this.minimumRange = minimumRange;
        recyclerView.addOnScrollListener(new ScrollListenerAdapter(this, (byte) 1));
        // The bars are sized from the list's current size.
        recyclerView.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            viewWidth = right - left;
            viewHeight = bottom - top;
        });
    }

    public final void setState(int newState) {
        state = (byte) newState;
        recyclerView.invalidate();
    }
}
