/*
 * Draws a horizontal audio-wave indicator: three stacked, filled, mirrored wave layers while
 * playing, and a thin flat pill when not. setPlaying and the attach and detach callbacks go
 * through updateAnimator, which keeps one repeating linear animator alive only while the view is
 * both playing and attached. updateShaders gives all three paints one shared horizontal gradient,
 * each its own alpha, and only the front layer a glow. onDraw rebuilds every layer's path each
 * frame from phase, sampling points across the width and placing them symmetrically above and
 * below the vertical center.
 */
package app.zaldero.com.newmain.radio;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.zaldero.com.R;

import unnamed.AnimatorUpdateDispatcher;
import androidx.core.graphics.ColorUtils;
import unnamed.ViewUtils;

public class AudioWaveProgressView extends View {

    // ── Data ──────────────────────────────────────────────────────────────────
    public static final float[] waveScales = {0.52f, 0.82f, 1.18f};
    public static final float[] waveAlphas = {0.20f, 0.46f, 1.00f};

    public long animationDurationMs = 2300;

    // ── State ─────────────────────────────────────────────────────────────────

    public boolean playing;

    /**
     * Radian offset fed into every sine term in onDraw; it is zeroed when playback stops.
     */
    public float phase;
    public float level;

    /**
     * Upper bound on sample points per layer; setBarCount keeps it at 18 or more and onDraw
     * further caps it by width.
     */
    public int barCount = 46;

    // ── Animation ─────────────────────────────────────────────────────────────
    public ValueAnimator animator;

    // ── Drawing ───────────────────────────────────────────────────────────────
    public final float density;
    /**
     * One path and one paint per layer, sharing indices with waveScales and waveAlphas; the paths
     * are reset and refilled each frame instead of being reallocated.
     */
    public final Path[] wavePaths = new Path[3];
    public final Paint[] wavePaints = new Paint[3];

    public AudioWaveProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        density = getResources().getDisplayMetrics().density;

        for (int i = 0; i < wavePaints.length; i++) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            paint.setStyle(Paint.Style.FILL);
            // Rounds the joins between path segments, softening the flat ends and bottom turn of
            // each filled wave.
            paint.setPathEffect(new CornerPathEffect(14f * density));
            wavePaints[i] = paint;
            wavePaths[i] = new Path();
        }

        // A software layer lets the shadow layer set on the front wave's paint render around a
        // filled path, which hardware drawing skips on older platform versions.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Width is normally 0 here, so 1 is passed and updateShaders widens it to 120 dp (240 px
        // at density 2); onSizeChanged later rebuilds with the real width.
        updateShaders(Math.max(1, getWidth()));
    }

    public void setPlaying(boolean value) {
        // Repeating the current state returns early, so the animator is not torn down or redrawn
        // needlessly.
        if (playing == value) return;
        playing = value;
        if (!value) {
            // Resetting phase makes the next playback start from the initial wave shape.
            phase = 0f;
            level = 0f;
        }
        updateAnimator();
        invalidate();
    }

    public void setBarCount(int value) {
        // Values below 18 are raised to 18, matching the floor onDraw applies.
        barCount = Math.max(18, value);
        invalidate();
    }

    public void setAnimationDurationMs(long value) {
        animationDurationMs = Math.max(1800, value);
        if (animator != null) animator.setDuration(1000);
    }

    public void setFallbackAnimationEnabled(boolean enabled) {
        // Intentionally a no-op.
    }

    /**
     * If already running while playing and attached, the existing animator is kept; otherwise it
     * is cancelled, stripped of listeners and dropped so the next start builds a fresh one.
     */
    public final void updateAnimator() {
        if (playing && isAttachedToWindow()) {
            if (animator == null) {
                animator = ValueAnimator.ofFloat(0f, 1f);
                animator.setDuration(1000);
                animator.setInterpolator(new LinearInterpolator());
                animator.setRepeatCount(ValueAnimator.INFINITE);
                // The update listener is constructed with this view and tag 0 and fires on every
                // animation frame.
                animator.addUpdateListener(new AnimatorUpdateDispatcher(this, (byte) 0));
                animator.start();
            }
        } else if (animator != null) {
            animator.cancel();
            animator.removeAllUpdateListeners();
            animator = null;
        }
    }

    public final void updateShaders(int width) {
        // The gradient runs from the left edge across at least 120 dp, so a tiny or zero width
        // still gets a usable color ramp.
        int safeWidth = Math.max(width, (int) (120f * density));
        int accent = getContext().getColor(R.color.new_main_radio_accent);
        LinearGradient gradient = new LinearGradient(
                0f, 0f, safeWidth, 0f,
                new int[]{
                        0xFF22C9E7,
                        0xFF7FE6B1,
                        accent
                },
                new float[]{0f, 0.52f, 1f},
                Shader.TileMode.CLAMP
        );

        // All three paints share the same gradient object and differ only in alpha and shadow; the
        // front layer gets a 9 dp accent glow at alpha 92, and the others clear theirs.
        for (int i = 0; i < wavePaints.length; i++) {
            wavePaints[i].setShader(gradient);
            int alpha = Math.round(255f * waveAlphas[i]);
            wavePaints[i].setAlpha(alpha);
            if (i == wavePaints.length - 1) {
                wavePaints[i].setShadowLayer(9f * density, 0f, 0f, ColorUtils.setAlphaComponent(accent, 92));
            } else {
                wavePaints[i].setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT);
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimator();
    }

    @Override
    public final void onDetachedFromWindow() {
        // Cancelling and nulling here means a later reattach goes through onAttachedToWindow and
        // creates a new animator.
        if (animator != null) {
            animator.cancel();
            animator.removeAllUpdateListeners();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShaders(w);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With wrap_content the view asks for 188 by 36 dp; resolveSize honors exact specs and
        // shrinks to at-most limits.
        int preferredHeight = (int) (36f * density);
        int height = View.resolveSize(preferredHeight, heightMeasureSpec);
        int preferredWidth = (int) (188f * density);
        int width = View.resolveSize(preferredWidth, widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        if (w <= 0f || h <= 0f) return;

        // The idle branch borrows the middle paint, drawing a 1.6 dp tall pill with rounded ends
        // across the full width.
        if (!playing) {
            Paint paint = wavePaints[1];
            int inactiveWave = getContext().getColor(R.color.new_main_radio_wave_inactive);
            paint.setShader(null);
            // setColor also overwrites the paint's alpha, which is why updateShaders must reapply
            // it afterwards.
            paint.setColor(ColorUtils.setAlphaComponent(inactiveWave, 108));
            paint.setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT);
            float centerY = h / 2f;
            float pillRadius = density;
            float halfHeight = 0.8f * density;
            canvas.drawRoundRect(0f, centerY - halfHeight, w, centerY + halfHeight, pillRadius, pillRadius, paint);
            // Restores the shader, alpha and shadow that this branch stripped from the middle
            // paint, so the next playing frame draws correctly.
            updateShaders((int) w);
            return;
        }

        // Point count is at least 18 and at most barCount and one per 5 dp; at density 2 and width
        // 376 px: 376 / 10 = 37, then min(46, 37) = 37 points.
        int safeBars = Math.max(18, Math.min(barCount, Math.max(18, (int) (w / Math.max(5f * density, 1f)))));
        float centerY = h / 2f;
        // The half height never drops below 7 dp; for a 72 px tall view it is max(14, 33.84) =
        // 33.84 px.
        float maxHalfHeight = Math.max(7f * density, h * 0.47f);

        for (int wave = 0; wave < wavePaints.length; wave++) {
            Path path = wavePaths[wave];
            path.reset();

            if (safeBars >= 2) {
                float[] topPoints = new float[safeBars];
                float[] bottomPoints = new float[safeBars];
                float step = w / (float) (safeBars - 1);

                for (int bar = 0; bar < safeBars; bar++) {
                    float t = safeBars <= 1 ? 0f : bar / (float) (safeBars - 1);
                    // center is 0 mid-view and 1 at both ends; with 37 points, point 9 gives t =
                    // 0.25 and center = 0.5.
                    float center = Math.abs((t - 0.5f) * 2f);
                    float edgeFade = ViewUtils.interpolate(1f, (float) Math.pow(center, 0.96f), 0.88f, 0.12f);

                    // The index is clamped in case there are more layers than scale entries.
                    float waveScale = waveScales[Math.min(wave, waveScales.length - 1)];
                    // Each term maps a sine or cosine into 0..1, with phase moving each term at
                    // its own rate and layer index shifting each layer's pattern.
                    float primary = (float) Math.sin(0.48f * wave + (8.6f * t + phase)) * 0.5f + 0.5f;
                    float secondary = (float) Math.cos(0.82f * wave + (15.2f * t - phase * 1.32f)) * 0.5f + 0.5f;
                    float shimmer = (float) Math.sin(1.1f * wave + (phase * 0.78f + 23.6f * t)) * 0.5f + 0.5f;
                    float envelope = (float) Math.sin(wave * 0.58f + phase * 0.66f) * 0.5f + 0.5f;
                    float displacement = shimmer * 0.22f + (0.34f * secondary + 0.44f * primary);
                    displacement *= envelope * 0.3f + 0.78f;
                    displacement = displacement * ViewUtils.interpolate(1f, center, 0.26f, 1f) + 0.16f;

                    float bounce = displacement * edgeFade * waveScale;
                    // Clamping to 0..1 before scaling keeps every layer within maxHalfHeight of
                    // the center.
                    bounce = Math.max(0f, Math.min(1f, bounce));
                    bounce *= maxHalfHeight;

                    topPoints[bar] = centerY - bounce;
                    bottomPoints[bar] = centerY + bounce;
                }

                // The top edge starts at the center on the left and rises to the first sample.
                path.moveTo(0f, centerY);
                path.lineTo(0f, topPoints[0]);
                // Each quad uses the previous sample as its control point and the midpoint to the
                // next sample as its end, producing a smooth curve through the points.
                for (int seg = 1; seg < safeBars; seg++) {
                    float prevX = step * (seg - 1);
                    float x = step * seg;
                    float midX = (prevX + x) / 2f;
                    float prevY = topPoints[seg - 1];
                    float y = topPoints[seg];
                    path.quadTo(prevX, prevY, midX, (prevY + y) / 2f);
                }

                // The last quad reaches the right edge exactly, then the path drops back to the
                // center line.
                path.quadTo(w - step, topPoints[safeBars - 2], w, topPoints[safeBars - 1]);
                path.lineTo(w, centerY);

                // The bottom edge is traced right to left with the same midpoint scheme, so the
                // outline forms one closed shape.
                for (int i = safeBars - 1; i > 0; i--) {
                    float x = step * i;
                    float prevX = step * (i - 1);
                    float midX = (x + prevX) / 2f;
                    path.quadTo(x, bottomPoints[i], midX, (bottomPoints[i - 1] + bottomPoints[i]) / 2f);
                }
                // Ends at the first bottom sample; close joins it back to the starting point on
                // the left.
                path.quadTo(step, bottomPoints[1], 0f, bottomPoints[0]);
                path.close();
            }
            canvas.drawPath(wavePaths[wave], wavePaints[wave]);
        }
    }
}
