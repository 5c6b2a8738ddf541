/*
 * Animatable point value built from separate x and y animatable values, each turned into its own
 * interpolatable and combined into one split value.
 */
package unnamed;

import java.util.List;

public final class SplitDimensionValue implements AnimatableDimensionValue {

    public final AnimatableValue xValue;
    public final AnimatableValue yValue;

    public SplitDimensionValue(AnimatableValue xValue, AnimatableValue yValue) {
        this.xValue = xValue;
        this.yValue = yValue;
    }

    @Override
    public final Interpolator2 createInterpolatable() {
        return new InterpolatableSplitValue(xValue.createInterpolatable(), yValue.createInterpolatable());
    }

    @Override
    public final List getKeyframes() {
        // There is no single keyframe list for the split parts, so this always throws.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public final boolean isStatic() {
        // Static only when both the x and the y value are static.
        return xValue.isStatic() && yValue.isStatic();
    }
}
