package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

/**
 * An animation driven by a ValueAnimator whose eased fraction is kept in state
 * (AnimatorUpdateDispatcher kind 2): the interpolator turns the animator's fraction into
 * state.fraction.
 */
public final class InterpolatedAnimation {
    /** The eased progress of the animation, 0 to 1. */
    public static final class State {
        public float fraction;
    }

    public final State state = new State();
    public final TimeInterpolator interpolator;
    public final ValueAnimator animator;

    public InterpolatedAnimation(TimeInterpolator interpolator, ValueAnimator animator) {
        this.interpolator = interpolator;
        this.animator = animator;
    }
}
