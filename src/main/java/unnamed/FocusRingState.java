/*
 * Constant state for FocusRingDrawable, holding the ring's stroke widths and colors, corner
 * radius, alpha, insets, elevation, shape appearance, bounds and drawable state set. newDrawable
 * hands the state itself to each drawable it creates. The copy constructor duplicates another
 * state field by field, giving it its own bounds, state set and recognized shape appearances while
 * sharing the delegate state. getChangingConfigurations merges this state's flags with those of
 * the delegate.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.material.focus.FocusRingDrawable;

import java.util.Arrays;

public final class FocusRingState extends Drawable.ConstantState {
    /**
     * Numeric fields start at Integer.MIN_VALUE or Float.NaN instead of zero, and the copy
     * constructor carries those starting values across unchanged.
     */
    public int changingConfigurations = 0;
    public boolean mirrored = false;
    public int tintColor = Integer.MIN_VALUE;

    public boolean tintEnabled = false;
    public int innerStrokeWidth = Integer.MIN_VALUE;
    public int outerStrokeWidth = Integer.MIN_VALUE;
    public int innerStrokeColor = Integer.MIN_VALUE;
    public int outerStrokeColor = Integer.MIN_VALUE;
    public float cornerRadius = Float.NaN;

    public int cornerRadiusColor = Integer.MIN_VALUE;
    public float strokeAlpha = Float.NaN;
    public int strokeAlphaColor = Integer.MIN_VALUE;
    public float insetLeft = Float.NaN;
    public int insetTop = Integer.MIN_VALUE;

    public float insetRight = Float.NaN;
    public int insetBottom = Integer.MIN_VALUE;
    public float elevation = Float.NaN;
    public int elevationColor = Integer.MIN_VALUE;
    public DrawableBuilder shapeAppearance = null;

    public int opticalLeft = Integer.MIN_VALUE;
    public int opticalTop = Integer.MIN_VALUE;
    public Rect bounds = null;
    public Drawable.ConstantState delegate;

    /**
     * This starts as the FocusRingDrawable.q array itself, not a copy; only a state copied from a
     * non-null source gets its own array.
     */
    public int[] stateSet = FocusRingDrawable.q;

    public FocusRingState(FocusRingState copyFrom) {
        super();
        // A null source leaves every field at its declared default.
        if (copyFrom != null) {
            // The delegate is shared by reference, so both states report its changing
            // configurations.
            this.delegate = copyFrom.delegate;
            this.changingConfigurations = copyFrom.changingConfigurations;
            this.mirrored = copyFrom.mirrored;
            this.tintColor = copyFrom.tintColor;
            this.tintEnabled = copyFrom.tintEnabled;
            this.innerStrokeWidth = copyFrom.innerStrokeWidth;
            this.outerStrokeWidth = copyFrom.outerStrokeWidth;
            this.innerStrokeColor = copyFrom.innerStrokeColor;
            this.outerStrokeColor = copyFrom.outerStrokeColor;
            this.cornerRadius = copyFrom.cornerRadius;
            this.cornerRadiusColor = copyFrom.cornerRadiusColor;
            this.strokeAlpha = copyFrom.strokeAlpha;
            this.strokeAlphaColor = copyFrom.strokeAlphaColor;
            this.insetLeft = copyFrom.insetLeft;
            this.insetTop = copyFrom.insetTop;
            this.insetRight = copyFrom.insetRight;
            this.insetBottom = copyFrom.insetBottom;
            this.elevation = copyFrom.elevation;
            this.elevationColor = copyFrom.elevationColor;
            this.opticalLeft = copyFrom.opticalLeft;
            this.opticalTop = copyFrom.opticalTop;
            DrawableBuilder appearance = copyFrom.shapeAppearance;
            // Shape appearances of the two recognized types are rebuilt through their own builder
            // methods. Any other value, including null, is shared by reference.
            if (appearance instanceof g54) {
                this.shapeAppearance = ((g54) appearance).l().a();
            } else if (appearance instanceof ShapeAppearanceSource) {
                this.shapeAppearance = ((ShapeAppearanceSource) appearance).toBuilder().build();
            } else {
                this.shapeAppearance = appearance;
            }
            if (copyFrom.bounds != null) {
                // The bounds go into a new Rect, so changing one state's bounds does not move the
                // other's.
                this.bounds = new Rect(copyFrom.bounds);
            }
            // A null state set in the source throws NullPointerException here.
            this.stateSet = Arrays.copyOf(copyFrom.stateSet, copyFrom.stateSet.length);
        }
    }

    @Override
    public final int getChangingConfigurations() {
        // Example: own flags 0x4 and delegate flags 0x200 give 0x204. With no delegate, only the
        // state's own flags are returned.
        int delegateCfg = (this.delegate != null) ? this.delegate.getChangingConfigurations() : 0;
        return this.changingConfigurations | delegateCfg;
    }

    @Override
    public final Drawable newDrawable() {
        return new FocusRingDrawable(this, null, null);
    }

    @Override
    public final Drawable newDrawable(Resources res) {
        return new FocusRingDrawable(this, res, null);
    }
}
