package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hover handling of focusable rows. Kind 1 (drawer rows): a pointer entering the row moves the
 * focus to it, so mouse and remote highlight the same way.
 */
public final class HoverCallback implements View.OnHoverListener {
    public final byte kind;

    public HoverCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onHover(View view, MotionEvent event) {
        if (kind == 1 && event.getAction() == MotionEvent.ACTION_HOVER_ENTER && view.isFocusable()) {
            view.requestFocus();
        }
        return false;
    }
}
