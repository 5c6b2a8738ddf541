package unnamed;

import android.view.View;

/** The bounds a list's children are checked against: the parent's inner edges and each child's edges. */
public interface ChildBoundsCallback {
    View getChildAt(int index);

    int getFirstVisiblePosition();

    int getScrollRange();

    int getStartOffset(View view);

    int getEndOffset(View view);
}
