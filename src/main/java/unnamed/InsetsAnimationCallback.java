/*
 * On each animation frame, builds window insets that blend start and end values for the animated
 * inset types and applies them to a view. The controller's state turns the raw animator fraction
 * into an interpolated one, a builder matching the device API level starts from the start insets,
 * and each type bit not in typeMask keeps its start value. The result is applied with this
 * controller as the only running animation.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.animation.PathInterpolator;

import java.util.Collections;
import java.util.List;

public final class InsetsAnimationCallback implements ValueAnimator.AnimatorUpdateListener {
    public final AnimController animController;
    public final WindowInsets2 startInsets;
    public final WindowInsets2 endInsets;
    public final int typeMask;
    public final View view;

    public InsetsAnimationCallback(AnimController animController, WindowInsets2 startInsets, WindowInsets2 endInsets, int typeMask, View view) {
        this.animController = animController;
        this.startInsets = startInsets;
        this.endInsets = endInsets;
        this.typeMask = typeMask;
        this.view = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animator) {
        float fraction = animator.getAnimatedFraction();
        ControllerState state = this.animController.state;
        state.setFraction(fraction);
        float interpolatedFraction = state.getInterpolatedFraction();
        PathInterpolator interpolator = AnimationUtils2.interpolator;
        int version = Build.VERSION.SDK_INT;
        WindowInsets2 startInsets = this.startInsets;
        BuilderBase builder = null;
        // Picks the newest builder class the running API level supports, from 36 down to the
        // fallback for older levels.
        if (version >= 36) {
            builder = new BuilderApi36(startInsets);
        } else if (version >= 35) {
            builder = new BuilderApi35(startInsets);
        } else if (version >= 34) {
            builder = new BuilderApi34(startInsets);
        } else if (version >= 31) {
            builder = new BuilderApi31(startInsets);
        } else if (version >= 30) {
            builder = new BuilderApi30(startInsets);
        } else if (version >= 29) {
            builder = new BuilderApi29(startInsets);
        } else {
            builder = new BuilderApi20(startInsets);
        }
        int i = 1;
        // Visits the ten single-bit type masks 1, 2, 4 up to 512.
        while (i <= 512) {
            int typesBits = this.typeMask & i;
            int typesBits2 = i;
            if (typesBits == 0) {
                InsetsSnapshot insetsSnapshot = startInsets.impl;
                builder.setInsets(typesBits2, insetsSnapshot.getInsets(typesBits2));
            } else {
                InsetsSnapshot insetsSnapshot2 = startInsets.impl;
                Insets start = insetsSnapshot2.getInsets(typesBits2);
                WindowInsets2 windowInsets2 = this.endInsets;
                Insets end = windowInsets2.impl.getInsets(typesBits2);
                // Each side becomes start minus round((start - end) * (1 - f)), clamped at 0 by
                // subtract. Example: top 100 going to 0 at f = 0.25 gives 100 - 75 = 25; f = 0
                // yields the end value and f = 1 the start value.
                float f = 1.0f - interpolatedFraction;
                // Adding 0.5 before the int cast rounds positive differences to the nearest whole
                // pixel.
                builder.setInsets(typesBits2, WindowInsets2.subtract(start, (int) (((start.left - end.left) * f) + 0.5d), (int) (((start.top - end.top) * f) + 0.5d), (int) (((start.right - end.right) * f) + 0.5d), (int) (((start.bottom - end.bottom) * f) + 0.5d)));
            }
            i = typesBits2 << 1;
        }
        WindowInsets2 applyInsets = builder.build();
        List animations = Collections.singletonList(this.animController);
        View view = this.view;
        AnimationUtils2.applyInsets(view, applyInsets, animations);
    }
}
