package unnamed;

import android.animation.ValueAnimator;

/**
 * Drives a HolidayOverlayView: each frame sets its progress (0 to 1) and redraws it. startScrollY
 * is the list's scroll offset when the run started.
 */
public final class OverlayUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final HolidayOverlayView view;
    public final int startScrollY;

    public OverlayUpdateListener(HolidayOverlayView view, int startScrollY) {
        this.view = view;
        this.startScrollY = startScrollY;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        HolidayOverlayView view = this.view;
        view.progress = (Float) animation.getAnimatedValue();
        view.invalidate();
    }
}
