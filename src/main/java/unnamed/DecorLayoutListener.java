package unnamed;

import android.view.ViewTreeObserver;

/**
 * Watches the layout of the view a SeasonDecorView waits for (its icon): once that view has a
 * size, the watch ends and the animation start is posted again.
 */
public final class DecorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SeasonDecorView view;

    public DecorLayoutListener(SeasonDecorView view) {
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        SeasonDecorView view = this.view;
        if (view.observedView == null || view.observedView.getWidth() == 0 || view.observedView.getHeight() == 0) {
            return;
        }
        view.removeLayoutListener();
        view.removeCallbacks(view.animRunnable);
        view.post(view.animRunnable);
    }
}
