/*
 * Animator and transition listener for fading a single view. While an animation runs it puts the
 * view on a hardware layer, and afterwards it restores the layer type and the transition alpha.
 * Pausing a transition stores the view's current alpha in a view tag, and resuming clears that
 * tag. The transition start, end, cancel and update callbacks do nothing.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.zaldero.com.R;

public final class FadeAnimatorListener extends AnimatorListenerAdapter implements TransitionListener {
    // Set when this listener switched the view to a hardware layer.
    public boolean layerChanged = false;
    public final View view;

    public FadeAnimatorListener(View view) {
        this.view = view;
    }

    @Override
    public final void onTransitionCancel(TransitionValues transitionValues) {
    }

    @Override
    public final void onTransitionPause() {
        View view = this.view;
        // Visibility 0 is View.VISIBLE; a view that isn't visible is recorded with alpha 0 instead
        // of its transition alpha.
        view.setTag(R.id.transition_pause_alpha, Float.valueOf(view.getVisibility() == 0 ? ViewUtils2.IMPL.getTransitionAlpha(view) : 0.0f));
    }

    @Override
    public final void onTransitionEnd(TransitionValues transitionValues) {
    }

    @Override
    public final void onTransitionStart(TransitionValues transitionValues) {
    }

    @Override
    public final void onTransitionResume() {
        this.view.setTag(R.id.transition_pause_alpha, null);
    }

    @Override
    public final void onTransitionUpdate(TransitionValues transitionValues) {
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        // A cancelled fade leaves the view fully opaque.
        ViewUtils2.IMPL.setTransitionAlpha(this.view, 1.0f);
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator, boolean z) {
        boolean layerChanged = this.layerChanged;
        View view = this.view;
        if (layerChanged) {
            // Layer type 0 is LAYER_TYPE_NONE; a layer is turned back off only if this listener
            // switched it on.
            view.setLayerType(0, null);
        }
        // The platform passes true when the animation ended while playing in reverse; transition
        // alpha is reset to 1 only on a forward end.
        if (!z) {
            Checks impl = ViewUtils2.IMPL;
            impl.setTransitionAlpha(view, 1.0f);
            impl.getClass();
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        View view = this.view;
        // Layer type 2 is LAYER_TYPE_HARDWARE. It is applied only to views with overlapping
        // content that have no layer yet, so a layer type chosen elsewhere is left alone.
        if (view.hasOverlappingRendering() && view.getLayerType() == 0) {
            this.layerChanged = true;
            view.setLayerType(2, null);
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // The single-argument end callback is treated as a forward, non-reversed end.
        onAnimationEnd(animator, false);
    }
}
