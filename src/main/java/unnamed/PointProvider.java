/*
 * Supplies a PointF for any requested integer index.
 */
package unnamed;

import android.graphics.PointF;

public interface PointProvider {
    PointF getPoint(int index);
}
