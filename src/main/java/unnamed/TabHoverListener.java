package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * A pointer hovering a tab moves the focus to it, so mouse and D-pad show the same highlight.
 */
public final class TabHoverListener implements View.OnHoverListener {
    public final byte kind;

    public TabHoverListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onHover(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_HOVER_ENTER && view.isFocusable() && !view.hasFocus()) {
            view.requestFocus();
        }
        return false;
    }
}
