package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps the actor page clear of the system bars: the scroll view gets the side and bottom insets
 * on top of its own padding, and the top bar the status bar inset on top of its own padding.
 */
public final class ActorInsetsListener implements OnApplyWindowInsetsListener {
    public final View scrollView;
    public final int scrollLeft;
    public final int scrollRight;
    public final int scrollBottom;
    public final View topBar;
    public final int topLeft;
    public final int topTop;
    public final int topRight;
    public final int topBottom;

    public ActorInsetsListener(View scrollView, int scrollLeft, int scrollRight, int scrollBottom, View topBar,
                               int topLeft, int topTop, int topRight, int topBottom) {
        this.scrollView = scrollView;
        this.scrollLeft = scrollLeft;
        this.scrollRight = scrollRight;
        this.scrollBottom = scrollBottom;
        this.topBar = topBar;
        this.topLeft = topLeft;
        this.topTop = topTop;
        this.topRight = topRight;
        this.topBottom = topBottom;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        // Start and end paddings: the left and right insets follow the layout direction.
        boolean rtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int startInset = rtl ? bars.right : bars.left;
        int endInset = rtl ? bars.left : bars.right;
        scrollView.setPaddingRelative(scrollLeft + startInset, scrollView.getPaddingTop(), scrollRight + endInset,
                scrollBottom + bars.bottom);
        if (topBar != null) {
            topBar.setPaddingRelative(topLeft + startInset, topTop + bars.top, topRight + endInset, topBottom);
        }
        return insets;
    }
}
