/*
 * Appends an arc, bounded by the stored rectangle and running from startAngle through sweepAngle
 * degrees, to a path already transformed by the caller's matrix.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import com.google.android.material.shape.ShapePath.PathOperation;

public final class ArcPath extends PathOperation {
   public final float left;
   public final float top;
   public final float right;
   public final float bottom;
   public float startAngle;
   public float sweepAngle;
   public static final RectF tempRect = new RectF();

   public ArcPath(float left, float top, float right, float bottom) {
      this.left = left;
      this.top = top;
      this.right = right;
      this.bottom = bottom;
   }

   @Override
   public void applyToPath(Matrix matrix, Path path) {
      Matrix inverse = this.matrix;
      // The inherited scratch matrix receives the inverse, so the arc is added in untransformed
      // coordinates and the path is then mapped back with the caller's matrix.
      matrix.invert(inverse);
      path.transform(inverse);
      tempRect.set(this.left, this.top, this.right, this.bottom);
      path.arcTo(tempRect, this.startAngle, this.sweepAngle, false);
      path.transform(matrix);
   }
}
