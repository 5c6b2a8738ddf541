package unnamed;

import android.view.ViewPropertyAnimator;

/**
 * Finishes a scale animation already scaling X: the same factor for Y, the duration, then start.
 */
public final class ViewAnimations {
    private ViewAnimations() {
    }

    public static void applyScaleY(ViewPropertyAnimator animator, float scale, long durationMs) {
        animator.scaleY(scale).setDuration(durationMs).start();
    }
}
