/*
 * Mutable path description holding a start vertex, a closed flag and a list of curves. The full
 * constructor copies the given curves into the object's own list, and the empty constructor leaves
 * vertex null.
 */
package unnamed;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public final class ShapeData {
    public final ArrayList curves = new ArrayList();
    public PointF vertex;
    public boolean closed;

    public ShapeData(PointF initialPoint, boolean closed, List curves) {
        this.vertex = initialPoint;
        this.closed = closed;
        this.curves.addAll(curves);
    }

    public String toString() {
        return "ShapeData{numCurves=" + this.curves.size() + "closed=" + this.closed + '}';
    }

    public ShapeData() {
    }
}
