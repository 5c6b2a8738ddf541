package unnamed;

import android.view.View;

/**
 * Kind 1: re-runs a bounds update (SeasonThemer's overlay placement) whenever the view it sits on,
 * or that view's parent, is laid out again.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final byte kind;
    public final Runnable update;

    public LayoutChangeListener(Runnable update, byte kind) {
        this.kind = kind;
        this.update = update;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        update.run();
    }
}
