package unnamed;

import android.view.View;
import android.view.WindowInsets;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps a sheet's content clear of the system bars: the layout's own padding (passed in, so
 * repeated insets never add up) plus the bar insets on each side.
 */
public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
    public final int paddingStart;
    public final int paddingTop;
    public final int paddingEnd;
    public final int paddingBottom;

    public WindowInsetsListener(int paddingStart, int paddingTop, int paddingEnd, int paddingBottom) {
        this.paddingStart = paddingStart;
        this.paddingTop = paddingTop;
        this.paddingEnd = paddingEnd;
        this.paddingBottom = paddingBottom;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        Insets bars = WindowInsetsCompat.toWindowInsetsCompat(insets, view)
                .getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        boolean rtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int startInset = rtl ? bars.right : bars.left;
        int endInset = rtl ? bars.left : bars.right;
        view.setPaddingRelative(paddingStart + startInset, paddingTop + bars.top, paddingEnd + endInset, paddingBottom + bars.bottom);
        return insets;
    }
}
