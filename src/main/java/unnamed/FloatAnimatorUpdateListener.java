/*
 * Forwards each frame of a ValueAnimator to an AnimationTarget, passing the animated value
 * together with the fixed factor given at construction.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class FloatAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    public final AnimationTarget target;
    public final float factor;
    
    public FloatAnimatorUpdateListener(final AnimationTarget target, final float factor) {
        super();
        this.target = target;
        this.factor = factor;
    }
    
    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // The cast unboxes the animated value as a Float, so the animator must produce floats; any
        // other value type throws ClassCastException.
        this.target.update((float)valueAnimator.getAnimatedValue(), this.factor);
    }
}
