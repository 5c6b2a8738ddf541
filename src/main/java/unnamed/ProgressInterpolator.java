/*
 * Holds the parameters of a timed progress value and estimates it linearly between a start and end
 * value, trimmed by a twentieth and a delay, then clamped below the end.
 */
package unnamed;

import androidx.core.math.MathUtils;

public final class ProgressInterpolator {
    public final long delay;
    public long duration;
    public long endValue;
    public long lastTime;
    public final long startTime;
    public long startValue;
    public final long t0;
    public long value;

    public ProgressInterpolator(long startTime, long t0, long duration, long startValue, long endValue, long delay) {
        this.startTime = startTime;
        this.t0 = t0;
        this.lastTime = 0L;
        this.duration = duration;
        this.startValue = startValue;
        this.endValue = endValue;
        this.delay = delay;
        // Here t0 is treated as the elapsed time over a span that starts at zero.
        this.value = interpolate(t0, 0L, duration, startValue, endValue, delay);
    }

    public static long interpolate(long t, long t0, long t1, long startValue, long endValue, long delay) {
        // When the range or the time span is under two units there is nothing to interpolate, so
        // the start value is returned.
        if (startValue + 1 >= endValue || t0 + 1 >= t1) {
            return startValue;
        }
        // Example: start 0, end 100, span 0 to 1000, t 500, delay 0 gives val 50, and 50 minus
        // 50/20 (2) gives 48, which is inside the clamp range 0 to 99.
        long val = (long) ((t - t0) * ((float) (endValue - startValue) / (t1 - t0)));
        return MathUtils.clamp(val + startValue - delay - (val / 20), startValue, endValue - 1);
    }
}
