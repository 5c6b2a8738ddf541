/*
 * Layout params that add gravity and spanCount. Only the width/height constructor sets gravity to
 * -1; the other constructors leave both fields at 0.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class FlexLayoutParams extends BaseLayoutParams {

    public int gravity;
    public int spanCount;

    public FlexLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public FlexLayoutParams(int width, int height) {
        super(width, height);
        gravity = -1;
        spanCount = 0;
    }

    public FlexLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

    public FlexLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
