/*
 * Draws a splash-screen backdrop of three filled, overlapping wave bands and a gently bobbing
 * bottom band, all placed by the shared `progress` field that onDraw reads each frame. A looping
 * ValueAnimator is created when the view is attached or its window becomes visible, and it is
 * cancelled and cleared when the window is hidden or the view is detached. drawWave builds each
 * band in the one reused `wavePath`, sampling heights from computeWaveY.
 */
package app.zaldero.com.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.zaldero.com.R;

import unnamed.AnimatorUpdateDispatcher;

public class SplashWaveView extends View {

    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    public final Paint backWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint midWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint frontWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint bottomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path wavePath = new Path();

    public ValueAnimator animator;
    public float progress;

    public SplashWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Views skip onDraw by default, so this must be cleared for the waves to render.
        setWillNotDraw(false);
        if (!isInEditMode()) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        backWavePaint.setStyle(Paint.Style.FILL);
        backWavePaint.setColor(getContext().getColor(R.color.splash_wave_secondary));
        // The alpha is set after setColor because setColor replaces the whole colour, alpha
        // included.
        backWavePaint.setAlpha(72);

        midWavePaint.setStyle(Paint.Style.FILL);
        midWavePaint.setColor(getContext().getColor(R.color.splash_wave_secondary));
        midWavePaint.setAlpha(132);

        frontWavePaint.setStyle(Paint.Style.FILL);
        frontWavePaint.setColor(getContext().getColor(R.color.splash_wave_primary));

        bottomPaint.setStyle(Paint.Style.FILL);
        bottomPaint.setColor(getContext().getColor(R.color.splash_wave_accent));
        bottomPaint.setAlpha(70);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            startAnimation();
        } else if (animator != null) {
            animator.cancel();
            // The animator is nulled as well as cancelled so that the next startAnimation call
            // builds a fresh one instead of returning early.
            animator = null;
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    public final void startAnimation() {
        // The null check keeps attach and visibility callbacks, which can both fire, from starting
        // a second animator.
        if (animator != null || isInEditMode()) {
            return;
        }

        // With system animations disabled, draw a single static frame instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !ValueAnimator.areAnimatorsEnabled()) {
            progress = 0.18f;
            invalidate();
            return;
        }

        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(5200);
        // Each wave's phase moves by a full 2π as progress goes from 0 to 1, so restarting at 0
        // causes no visible jump.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new AnimatorUpdateDispatcher(this, (byte) 7));
        animator.start();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }

        drawWave(canvas, width, height, height * 0.55f, height * 0.10f, 0.78f, progress + 0.58f, backWavePaint);
        // The offset falls as progress rises, so this band drifts against the other two.
        drawWave(canvas, width, height, height * 0.47f, height * 0.15f, 0.92f, 0.18f - progress, midWavePaint);
        drawWave(canvas, width, height, height * 0.38f, height * 0.19f, 1.05f, progress, frontWavePaint);

        // The top edge bobs by ±1.2% of height around 82% of height: with height 1000 it ranges
        // from 808 to 832.
        float bottomWave = (float) Math.sin(progress * Math.PI * 2) * height * 0.012f + 0.82f * height;
        canvas.drawRect(0f, bottomWave, width, height, bottomPaint);
    }

    public final void drawWave(
            Canvas canvas,
            int width,
            int height,
            float baseline,
            float amplitude,
            float frequency,
            float phaseOffset,
            Paint paint
    ) {
        // The single shared path must be reset, or each band would append to the previous band's
        // outline.
        wavePath.reset();
        // The outline starts at the bottom-left corner, rises to the wave, and closes along the
        // bottom, so the fill covers everything below the curve.
        wavePath.moveTo(0f, height);
        wavePath.lineTo(0f, computeWaveY(0f, width, baseline, amplitude, frequency, phaseOffset));

        int steps = 44;
        for (int step = 1; step <= steps; step++) {
            // Step 44 gives x exactly equal to width, so the curve reaches the right edge.
            float x = width * (step / (float) steps);
            float y = computeWaveY(x, width, baseline, amplitude, frequency, phaseOffset);
            wavePath.lineTo(x, y);
        }

        wavePath.lineTo(width, height);
        wavePath.close();
        canvas.drawPath(wavePath, paint);
    }

    public static float computeWaveY(
            float x,
            int width,
            float baseline,
            float amplitude,
            float frequency,
            float phaseOffset
    ) {
        // Dividing by at least 1 avoids division by zero. `frequency` is the number of sine cycles
        // across the width.
        double base = x / Math.max(1f, width) * Math.PI * 2d * frequency;
        double phase = phaseOffset * Math.PI;
        double drift = phase * 2d + x / Math.max(1f, width) * Math.PI * 1.25d;
        double primary = Math.sin(2d * phase + base);
        // With x = 0 and phaseOffset = 0, primary is 0 and the cosine is 1, so the front band with
        // height 1000 (baseline 380, amplitude 190) starts at 380 + 66.5 = 446.5.
        return baseline + (float) (Math.cos(drift) * amplitude * 0.35f + primary * amplitude);
    }
}
