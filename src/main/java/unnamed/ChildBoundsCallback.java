package unnamed;

import android.view.View;

/**
 * The bounds a list's children are checked against: the parent's inner edges and each child's
 * edges. A horizontal list answers getFirstVisiblePosition / getStartOffset / getEndOffset (the
 * parent's start, a child's left and right edges), a vertical one the same questions as
 * getItemCount / getTopOffset / getBottomOffset (the parent's top, a child's top and bottom
 * edges); each pair stands for one another, so an implementation gives one name of each pair.
 */
public interface ChildBoundsCallback {
    View getChildAt(int index);

    /** The parent's end edge (its size less the end padding). */
    int getScrollRange();

    /** The parent's start edge (its start padding). */
    default int getFirstVisiblePosition() {
        return getItemCount();
    }

    default int getItemCount() {
        return getFirstVisiblePosition();
    }

    default int getStartOffset(View view) {
        return getTopOffset(view);
    }

    default int getTopOffset(View view) {
        return getStartOffset(view);
    }

    default int getEndOffset(View view) {
        return getBottomOffset(view);
    }

    default int getBottomOffset(View view) {
        return getEndOffset(view);
    }
}
