package unnamed;

import android.view.ViewGroup;

/**
 * Layout parameters of a child whose drawing order the parent sorts (MultiTypeComparator kind 16): unpinned
 * children first, then by order.
 */
public class ChildLayoutParams extends ViewGroup.LayoutParams {
    public boolean pinned;
    public int order;

    public ChildLayoutParams(int width, int height) {
        super(width, height);
    }
}
