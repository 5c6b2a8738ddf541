/*
 * Holds one animation segment: start and end values, optional interpolators, a start frame and an
 * optional end frame. getStartProgress and getEndProgress turn those frames into fractions of the
 * composition's frame range and cache them, with Float.MIN_VALUE meaning not yet computed. Without
 * a composition a keyframe covers the whole range, from 0 to 1. isStatic reports whether no
 * interpolator is set.
 */
package unnamed;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public class Keyframe {
    /**
     * Null for the value-only constructors, which makes the progress getters return 0 and 1
     * without touching the caches.
     */
    public final ParsedItem composition;

    /**
     * Creates a keyframe whose start and end values are both startValue.
     */
    public Keyframe(Object startValue) {
        composition = null;
        this.startValue = startValue;
        this.endValue = startValue;
        startInterpolator = null;
        xInterpolator = null;
        yInterpolator = null;
        startFrame = Float.MIN_VALUE;
        endFrame = Float.MAX_VALUE;
    }

    /**
     * startValue The start value of this keyframe.
     * endValue The end value of this keyframe.
     * startFrame The startFrame of this keyframe.
     * endFrame The frame where this keyframe ends and the next keyframe begins.
     */
    public Keyframe(ParsedItem composition,
                    Object startValue, Object endValue,
                    Interpolator startInterpolator,
                    Interpolator xInterpolator, Interpolator yInterpolator,
                    float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.startInterpolator = startInterpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * This is for interpolators for which there should be an xInterpolator and yInterpolator
     */
    public Keyframe(ParsedItem composition, Object startValue, Object endValue,
                    Interpolator xInterpolator, Interpolator yInterpolator, float startFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        // endFrame stays null, so getEndProgress returns 1 when a composition is set.
        this.startInterpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = null;
    }

    /**
     * This is for interpolators for which there is always only one interpolator.
     */
    public Keyframe(ParsedItem composition, Object startValue, Object endValue, Interpolator interpolator,
                    float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.startInterpolator = interpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Example: composition frames 0 to 100 and startFrame 25 give 0.25, which is computed once and
     * then read from linearStartCache.
     */
    public final float getStartProgress() {
        if (composition == null) {
            return 0;
        }
        if (linearStartCache == Float.MIN_VALUE) {
            float compositionStartFrame = composition.startFrame;
            linearStartCache = (startFrame - compositionStartFrame) / (composition.endFrame - compositionStartFrame);
        }
        return linearStartCache;
    }

    public final float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        if (linearEndCache == Float.MIN_VALUE) {
            if (endFrame == null) {
                linearEndCache = 1f;
            } else {
                // Example: a start progress of 0.25, startFrame 25, endFrame 50 and a composition
                // from 0 to 100 give 0.25 + 25/100 = 0.5; the division runs in double before the
                // result is cast back to float.
                float startProgress = getStartProgress();
                float endProgress =
                        (float) (startProgress + (double) (endFrame - startFrame) / (composition.endFrame - composition.startFrame));
                linearEndCache = endProgress;
            }
        }
        return linearEndCache;
    }

    public final Object startValue;
    public Object endValue;
    public final float startFrame;
    public final Interpolator startInterpolator;

    public final Interpolator xInterpolator;
    public final Interpolator yInterpolator;
    /**
     * endValue and endFrame can be reassigned, but linearEndCache is not cleared here, so an
     * endFrame change made after the first getEndProgress call is not reflected.
     */
    public Float endFrame;

    /**
     * Placeholder values marking the value caches as not yet filled.
     */
    public float startValueCache = -3.9876458E06F;
    public float endValueCache = -3.9876458E06F;
    public int startValueIntCache = 784923401;
    public int endValueIntCache = 784923401;
    /**
     * Float.MIN_VALUE means not computed; once a progress is computed it is kept here for later
     * calls.
     */
    public float linearStartCache = Float.MIN_VALUE;
    public float linearEndCache = Float.MIN_VALUE;

    /**
     * True for keyframes built by the value-only constructors, since they set all three
     * interpolators to null.
     */
    public final boolean isStatic() {
        return startInterpolator == null && xInterpolator == null && yInterpolator == null;
    }

    @Override
    public final String toString() {
        // Only startInterpolator is printed; xInterpolator and yInterpolator do not appear.
        return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue +
                ", startFrame=" + startFrame +
                ", endFrame=" + endFrame +
                ", interpolator=" + startInterpolator +
                '}';
    }

    /**
     * Both start as null, and no constructor sets them.
     */
    public PointF startPoint = null;
    public PointF endPoint = null;

    /**
     * Same whole-range defaults as the single-value constructor, but with separate start and end
     * values.
     */
    public Keyframe(KeyframeValue startValue, KeyframeValue endValue) {
        composition = null;
        this.startValue = startValue;
        this.endValue = endValue;
        startInterpolator = null;
        xInterpolator = null;
        yInterpolator = null;
        startFrame = Float.MIN_VALUE;
        endFrame = Float.MAX_VALUE;
    }
}
