package unnamed;

import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;

/**
 * A trim path of an animation shape: start and end in percent, offset in degrees, each an animated
 * value; a hidden trim is not applied.
 */
public final class TrimSegment {
    public final boolean hidden;
    public final FloatKeyframeAnimation start;
    public final FloatKeyframeAnimation end;
    public final FloatKeyframeAnimation offset;

    public TrimSegment(boolean hidden, FloatKeyframeAnimation start, FloatKeyframeAnimation end, FloatKeyframeAnimation offset) {
        this.hidden = hidden;
        this.start = start;
        this.end = end;
        this.offset = offset;
    }
}
