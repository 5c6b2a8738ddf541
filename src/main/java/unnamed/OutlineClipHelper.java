/*
 * Holds the bounds, path and shape model used to clip a NavigationView. updateOutline switches
 * between outline clipping and path clipping, and drawShape rebuilds the path from the shape model
 * within the bounds.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.RectF;

import com.google.android.material.navigation.NavigationView;

public abstract class OutlineClipHelper {
    public boolean clipWithPath = false;
    public boolean enabled = false;
    public RectF bounds = new RectF();
    public final Path path = new Path();
    public CornerTreatmentSet shapeModel;

    public void updateOutline(NavigationView view) {
        boolean z = this.clipWithPath;
        // Outline clipping is off whenever path clipping is on; the path case needs a full redraw,
        // while the outline case only refreshes the outline.
        view.setClipToOutline(!z);
        if (z) {
            view.invalidate();
        } else {
            view.invalidateOutline();
        }
    }

    public boolean shouldClip() {
        return this.clipWithPath;
    }

    public final void drawShape() {
        RectF rectF = this.bounds;
        // Inverted bounds, or a missing shape model, leave the previous path unchanged.
        if (rectF.left <= rectF.right && rectF.top <= rectF.bottom) {
            ShapePathGenerator generator = ShapePathGenerator.INSTANCE;
            CornerTreatmentSet cornerTreatmentSet = this.shapeModel;
            if (cornerTreatmentSet != null) {
                generator.calculatePath(cornerTreatmentSet, null, 1.0f, this.bounds, null, this.path);
            }
        }
    }
}
