/*
 * Layout params that also carry a per-child view holder, a decoration inset rectangle and two
 * flags: insetsValid starts true and pendingInvalidate starts false.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerLayoutParams extends ViewGroup.MarginLayoutParams {
    public RecyclerView.ViewHolder viewHolder;
    public final Rect decorInsets = new Rect();
    public boolean insetsValid = true;
    public boolean pendingInvalidate = false;

    /**
     * The cast selects the plain LayoutParams constructor, so only width and height are copied;
     * margins, holder, insets and flags start at their defaults.
     */
    public RecyclerLayoutParams(RecyclerLayoutParams source) {
        super((ViewGroup.LayoutParams) source);
    }

    public RecyclerLayoutParams(Context context, AttributeSet xmlAttrs) {
        super(context, xmlAttrs);
    }

    public RecyclerLayoutParams(int width, int height) {
        super(width, height);
    }

    public RecyclerLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

    public RecyclerLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
