package unnamed;

import android.view.View;

/**
 * Posted to give a view focus once it is laid out; kind 20 (the sign-in screen) also scrolls
 * the view into sight.
 */
public final class FocusRunnable implements Runnable {
    public final byte kind;
    public final Object owner;
    public final View view;

    public FocusRunnable(View view, byte kind) {
        this(null, view, kind);
    }

    public FocusRunnable(Object owner, View view, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void run() {
        if (view == null || !view.isAttachedToWindow()) {
            return;
        }
        view.requestFocus();
        if (kind == 20) {
            android.graphics.Rect rect = new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight());
            view.requestRectangleOnScreen(rect, false);
        }
    }
}
