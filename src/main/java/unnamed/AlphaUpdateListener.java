/*
 * Drives view fading from a ValueAnimator: each frame reads the animated Float and either writes
 * it as alpha onto a FadeController's views or passes it to the controller's applyValue. The byte
 * kind is fixed at construction and picks which of the two behaviors runs, so one listener class
 * serves several animations of the same controller.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final byte kind;
    public final FadeController target;

    /**
     * Kinds 1 and 2 send the value to applyValue. Kind 0, and any other value, sets it as alpha on
     * the views.
     */
    public AlphaUpdateListener(FadeController target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        byte currentKind = this.kind;
        FadeController controller = this.target;
        switch (currentKind) {
            case 0: {
                // The cast assumes a float animator such as one from ValueAnimator.ofFloat; an
                // animator producing another type throws ClassCastException on its first frame.
                float alphaValue = (Float) animation.getAnimatedValue();
                // Each of the four views is optional and null ones are skipped, so a controller
                // with only some views set still fades those to the same alpha.
                if (controller.primaryView != null) {
                    controller.primaryView.setAlpha(alphaValue);
                }
                if (controller.secondaryView != null) {
                    controller.secondaryView.setAlpha(alphaValue);
                }
                if (controller.tertiaryView != null) {
                    controller.tertiaryView.setAlpha(alphaValue);
                }
                if (controller.overlayView != null) {
                    controller.overlayView.setAlpha(alphaValue);
                    return;
                }
                return;
            }
            case 1: {
                controller.applyValue((Float) animation.getAnimatedValue());
                return;
            }
            case 2: {
                controller.applyValue((Float) animation.getAnimatedValue());
                return;
            }
            default: {
                float alphaValue2 = (Float) animation.getAnimatedValue();
                if (controller.primaryView != null) {
                    controller.primaryView.setAlpha(alphaValue2);
                }
                if (controller.secondaryView != null) {
                    controller.secondaryView.setAlpha(alphaValue2);
                }
                if (controller.tertiaryView != null) {
                    controller.tertiaryView.setAlpha(alphaValue2);
                }
                if (controller.overlayView != null) {
                    controller.overlayView.setAlpha(alphaValue2);
                    return;
                }
                return;
            }
        }
    }
}
