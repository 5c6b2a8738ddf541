/*
 * Pooled holder for an item's pre-layout info, post-layout info and flags, reused from one shared
 * pool of at most 20 entries.
 */
package unnamed;

public final class PoolableEntry {
    public static final androidx.core.util.Pools.SimplePool POOL;

    static {
        POOL = new androidx.core.util.Pools.SimplePool(20);
    }

    public androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo first;  // pre-layout info
    public androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo second; // post-layout info
    public int flags;

    /**
     * Returns a pooled entry when one is available, otherwise a new one. A reused entry keeps
     * whatever field values it had when it went back into the pool.
     */
    public static PoolableEntry obtain() {
        PoolableEntry poolableEntry = (PoolableEntry) POOL.acquire();
        if (poolableEntry != null) {
            return poolableEntry;
        }
        return new PoolableEntry();
    }
}
