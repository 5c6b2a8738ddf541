/*
 * Applies each frame of a ValueAnimator to one target object, with the type byte given at
 * construction choosing how target is cast and what gets set: a bottom sheet's slide callback, the
 * alpha of two channel views, a stored animation fraction, a tab layout's horizontal scroll, a
 * call to a text input layout's w0.m, or, for any other type, a TextView's scale. The target must
 * be of the class its type expects, or the cast throws ClassCastException on the first frame.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final byte type;
    public final Object target;

    public AnimationUpdateListener(Object obj, byte b) {
        this.type = b;
        this.target = obj;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        BottomSheetBehavior bottomSheetBehavior;
        switch (this.type) {
            case (byte) 0:
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                bottomSheetBehavior = (BottomSheetBehavior) this.target;
                // The slide callback j is optional, so a null j means the frame is ignored.
                if (bottomSheetBehavior.j != null) {
                    bottomSheetBehavior.j.onSlide(floatValue);
                    return;
                }
                return;
            case (byte) 1:
                // Maps the 0..1 animated float to a 0..255 alpha by truncation, e.g. 0.5f gives
                // 127.5 and then 127.
                int floatValue2 = (int) (((Float) valueAnimator.getAnimatedValue()).floatValue() * 255.0f);
                ChannelViews channelViews = (ChannelViews) this.target;
                channelViews.primaryView.setAlpha(floatValue2);
                channelViews.secondaryView.setAlpha(floatValue2);
                View card = channelViews.container;
                // The alpha change alone does not redraw the container, so it is invalidated here.
                card.invalidate();
                return;
            case (byte) 2:
                AnimationState animationState = (AnimationState) this.target;
                // Stores the linear fraction of elapsed time rather than the interpolated animated
                // value.
                animationState.fraction = valueAnimator.getAnimatedFraction();
                return;
            case (byte) 3:
                ((TabLayout) this.target).scrollTo(((Integer) valueAnimator.getAnimatedValue()).intValue(), 0);
                return;
            case (byte) 4:
                ((TextInputLayout) this.target).w0.m(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            default:
                // Reached for type 5 and for any other byte that no case above covers, scaling
                // both axes by the same value.
                float floatValue3 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                TextView textView = (TextView) this.target;
                textView.setScaleX(floatValue3);
                textView.setScaleY(floatValue3);
                return;
        }
    }
}
