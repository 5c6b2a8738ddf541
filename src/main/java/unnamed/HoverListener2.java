package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Kind 7 (settings rows): a pointer entering or moving over a focusable row gives it the focus,
 * so mouse and D-pad show the same highlight. The hover event is never consumed.
 */
public final class HoverListener2 implements View.OnHoverListener {
    public final byte kind;

    public HoverListener2(byte kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onHover(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_HOVER_ENTER || action == MotionEvent.ACTION_HOVER_MOVE)
                && view.isFocusable() && !view.hasFocus()) {
            view.requestFocus();
        }
        return false;
    }
}
