/*
 * Shadow operation that draws a list of child operations in order, each with the group's own
 * matrix instead of the matrix passed to draw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;

public final class GroupContent extends ShadowOperation {
    public final Matrix groupMatrix;
    public final ArrayList children;

    public GroupContent(ArrayList children, Matrix groupMatrix) {
        super();
        this.children = children;
        this.groupMatrix = groupMatrix;
    }

    @Override // unnamed.ShadowOperation
    public final void draw(Matrix matrix, ShadowPainter shadowPainter, int shadowSize, Canvas canvas) {
        ArrayList arrayList = this.children;
        int size = arrayList.size();
        int i = 0;
        // An empty list draws nothing; each element must be a ShadowOperation or the cast throws.
        while (i < size) {
            Object obj = arrayList.get(i);
            i++;
            ((ShadowOperation) obj).draw(this.groupMatrix, shadowPainter, shadowSize, canvas);
        }
    }
}
