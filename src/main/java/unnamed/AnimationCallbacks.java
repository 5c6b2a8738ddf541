/*
 * Animator listener that applies end and repeat events to a SpinnerAnimation, choosing the action
 * from a kind byte fixed at construction.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationCallbacks extends AnimatorListenerAdapter {
    public final byte kind;
    public final SpinnerAnimation animation;

    /**
     * For kind 1, the spinner's state is reset before its optional callback is told, and the
     * callback receives the spinner's target cast to AnimatedDrawable. Every other kind only runs
     * the base handler.
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 1:
                super.onAnimationEnd(animator);
                SpinnerAnimation spinner = this.animation;
                spinner.resetState();
                AnimationCallback callback = spinner.callback;
                if (callback != null) {
                    callback.onEnd((AnimatedDrawable) spinner.target);
                    return;
                }
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        switch (this.kind) {
            case 0:
                super.onAnimationRepeat(animator);
                SpinnerAnimation spinner = this.animation;
                // Kind 0 moves the color index forward by STEPS.length and wraps it into the color
                // count. With 4 colors, index 3 and 2 steps, the new index is 1.
                spinner.colorIndex = (spinner.colorIndex + SpinnerAnimation.STEPS.length) % spinner.spec.colors.length;
                return;
            default:
                super.onAnimationRepeat(animator);
                return;
        }
    }

    public AnimationCallbacks(SpinnerAnimation spinner, byte b) {
        this.kind = b;
        this.animation = spinner;
    }
}
