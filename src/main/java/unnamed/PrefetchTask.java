package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One item prefetch planned for a frame (ordered by MultiTypeComparator kind 8): the list it is for, whether it
 * must run at once, the list's scroll velocity and the item's distance from the viewport.
 */
public final class PrefetchTask {
    public RecyclerView recyclerView;
    public boolean immediate;
    public int velocity;
    public int distance;
    public int position;
}
