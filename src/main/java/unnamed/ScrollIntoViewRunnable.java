package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * Scrolls the home page just enough that the target view is fully on screen, with a small margin;
 * a target that is already visible, or no longer inside the page, leaves the scroll as it is.
 */
public final class ScrollIntoViewRunnable implements Runnable {
    public final HomeFragment fragment;
    public final View target;
    public final byte kind;

    public ScrollIntoViewRunnable(HomeFragment fragment, View target, byte kind) {
        this.fragment = fragment;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        NestedScrollView scrollView = fragment.scrollView;
        if (scrollView == null || !fragment.isAdded() || !isInside(scrollView, target)) {
            return;
        }
        Rect bounds = new Rect();
        target.getDrawingRect(bounds);
        scrollView.offsetDescendantRectToMyCoords(target, bounds);
        int margin = fragment.dp(16);
        int top = scrollView.getScrollY();
        int bottom = top + scrollView.getHeight();
        if (bounds.top - margin < top) {
            scrollView.smoothScrollTo(0, Math.max(0, bounds.top - margin));
        } else if (bounds.bottom + margin > bottom) {
            scrollView.smoothScrollTo(0, bounds.bottom + margin - scrollView.getHeight());
        }
    }

    public static boolean isInside(View parent, View child) {
        View current = child;
        while (current != null) {
            if (current == parent) {
                return true;
            }
            current = current.getParent() instanceof View ? (View) current.getParent() : null;
        }
        return false;
    }
}
