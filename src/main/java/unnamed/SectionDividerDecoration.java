package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView decoration for adding divider after section items.
 */
public final class SectionDividerDecoration extends BaseItemDecoration
{
    /**
     * Divider height is added below the item and is used both for the item's offset and for where
     * the divider is drawn.
     */
    public final DividerProvider provider;
    public Drawable divider;
    public int dividerHeight;
    public boolean drawAfterLast;

    public SectionDividerDecoration(DividerProvider provider) {
        this.provider = provider;
        this.drawAfterLast = true;
    }

    /**
     * Add offset to the section items that should have a divider.
     */
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent)
    {
        boolean shouldDraw = shouldDrawDivider(view, parent);
        if (shouldDraw)
            outRect.bottom = dividerHeight;
    }

    /**
     * Draw dividers below the section items that should have one.
     */
    @Override
    public final void onDraw(Canvas c, RecyclerView parent)
    {
        Drawable divider = this.divider;
        if (divider == null)
            return;

        int childCount = parent.getChildCount();
        int width = parent.getWidth();

        int left = 0;
        int right = width;

        // Only attached children are checked, so dividers appear only for items currently on
        // screen.
        for (int i = 0; i < childCount; ++i)
        {
            View child = parent.getChildAt(i);

            boolean shouldDraw = shouldDrawDivider(child, parent);
            if (!shouldDraw)
                continue;

            int top = (int) child.getY();
            int childHeight = child.getHeight();

            int bottom = top + childHeight;
            // The divider fills the full width directly under the child, in the dividerHeight
            // space reserved by getItemOffsets.
            divider.setBounds(left, bottom, right, bottom + dividerHeight);
            divider.draw(c);
        }
    }

    /**
     * Check if section item should have a divider.
     */
    public final boolean shouldDrawDivider(View view, RecyclerView parent)
    {
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        if (!(holder instanceof SectionViewHolder))
            return false;

        SectionViewHolder svh = (SectionViewHolder) holder;
        if (svh.isSectionItem) {
            boolean shoudDraw = drawAfterLast;

            // Neighbours are found by child index, not adapter position, so the next section is
            // seen only when its header is also attached.
            int position = parent.indexOfChild(view);
            int nextItemPosition = position + 1;
            int childCount = parent.getChildCount();

            if (nextItemPosition < childCount) {
                // Check next child first.
                View nextView = parent.getChildAt(nextItemPosition);
                androidx.recyclerview.widget.RecyclerView.ViewHolder nextHolder = parent.getChildViewHolder(nextView);

                // A section item whose next child is not a section header gets no divider.
                if (nextHolder instanceof SectionViewHolder) {
                    // draw if next child is a section header
                    SectionViewHolder nextSvh = (SectionViewHolder) nextHolder;
                    if (nextSvh.isSectionHeader)
                        return true;
                }
            } else {
                // draw if item is last and "drawAfterLast" flag is true.
                return shoudDraw;
            }
        }

        return false;
    }
}
