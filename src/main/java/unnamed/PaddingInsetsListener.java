package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps a screen's content clear of the system bars: the view's own paddings, taken when the
 * listener is made, plus the system bar insets on each side.
 */
public final class PaddingInsetsListener implements OnApplyWindowInsetsListener {
    public final int start;
    public final int top;
    public final int end;
    public final int bottom;
    public final byte kind;

    public PaddingInsetsListener(int start, int top, int end, int bottom, byte kind) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
        this.kind = kind;
    }

    @NonNull
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        boolean rtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        view.setPaddingRelative(start + (rtl ? bars.right : bars.left), top + bars.top,
                end + (rtl ? bars.left : bars.right), bottom + bars.bottom);
        return insets;
    }
}
