/*
 * Drawable constant state that adds a RectF to the base state; newDrawable builds a RectFDrawable
 * tied to this state and invalidates it.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class RectFDrawableState extends BaseDrawableState {

    public final RectF bounds;

    public RectFDrawableState(final CornerTreatmentSet cornerTreatmentSet, final RectF bounds) {
        super(cornerTreatmentSet);
        this.bounds = bounds;
    }

    public RectFDrawableState(final RectFDrawableState other) {
        super(other);
        // The copy shares the same RectF reference, so changing its coordinates affects both
        // states.
        this.bounds = other.bounds;
    }

    @Override
    public Drawable newDrawable() {
        final RectFDrawable drawable = new RectFDrawable(this);
        drawable.state = this;
        drawable.invalidateSelf();
        return drawable;
    }
}
