/*
 * One animator update listener serves several animated objects. The kind byte set at construction
 * picks how the target is cast. Each update writes the animator's current fraction or value into
 * that target, and redraws it where the target is a view. Targets must match their kind, because
 * each branch casts without checking.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.drawerlayout.widget.DrawerLayout;

import app.zaldero.com.newmain.radio.AudioWaveProgressView;
import app.zaldero.com.ui.SplashWaveView;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final byte kind;
    public final Object target;

    public AnimatorUpdateDispatcher(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        byte kind = this.kind;
        Object target = this.target;
        switch(kind) {
            case 0:
                AudioWaveProgressView waveView = (AudioWaveProgressView)target;
                // The level traces a cosine bump: fraction 0 gives 0, fraction 0.5 gives 1 and
                // fraction 1 gives 0 again, so a repeating animator loops without a jump.
                waveView.level = 0.5F - ((float)Math.cos((double)(animator.getAnimatedFraction() * 6.2831855F)) * 0.5F);
                // Longer durations slow the phase. At 1000 ms the 1800 floor gives 2300/1800,
                // about 1.28. At 4000 ms the result is 0.575, which the 0.78 floor below raises.
                float speed = Math.min(1.45F, 2300.0F / (float)Math.max(1800L, waveView.animationDurationMs));
                waveView.phase = waveView.level * 6.2831855F * Math.max(0.78F, speed);
                waveView.postInvalidateOnAnimation();
                break;
            case 1:
                RegionView regionView = (RegionView)target;
                regionView.progress = (Float)animator.getAnimatedValue();
                // Only the dirty rectangle is redrawn, not the whole view.
                regionView.invalidate(regionView.dirtyRect);
                break;
            case 2:
                InterpolatedAnimation animation = (InterpolatedAnimation)target;
                // Stores the interpolated fraction in shared state; nothing is invalidated here.
                animation.state.fraction = animation.interpolator.getInterpolation(animation.animator.getAnimatedFraction());
                break;
            case 3:
                ((DrawerLayout)target).setScrimColor(androidx.core.graphics.ColorUtils.setAlphaComponent(-1728053248, com.google.android.material.animation.AnimationUtils.lerp(153, 0, animator.getAnimatedFraction())));
                break;
            case 4:
                FadeController fade = (FadeController)target;
                float alpha = (Float)animator.getAnimatedValue();
                fade.view.setAlpha(alpha);
                break;
            // Left out: case 5, Lottie's progress listener (reads LottieDrawable's private animator and
            // composition layer, and async-update modes of a newer Lottie); no app code creates it.
            case 6:
                FadingDrawable drawable = (FadingDrawable)target;
                float fadeValue = (Float)animator.getAnimatedValue();
                // The 0..1 animated value becomes a 0..255 paint alpha, so 0.5 gives 127 after
                // truncation.
                drawable.paint.setAlpha((int)(255.0F * fadeValue));
                drawable.fadeLevel = fadeValue;
                break;
            default:
                SplashWaveView splashView = (SplashWaveView)target;
                Object animatedValue = animator.getAnimatedValue();
                // Non-Float values are ignored and leave the view untouched.
                if (animatedValue instanceof Float) {
                    splashView.progress = (Float)animatedValue;
                    splashView.invalidate();
                }
        }

    }
}
