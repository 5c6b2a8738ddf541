package unnamed;

public final class PoolableEntry {
    public static final SimplePool POOL;

    static {
        POOL = new SimplePool(20);
    }

    public EntryItem first;
    public EntryItem second;
    public int flags;

    public static PoolableEntry obtain() {
        PoolableEntry poolableEntry = (PoolableEntry) POOL.acquire();
        if (poolableEntry != null) {
            return poolableEntry;
        }
        return new PoolableEntry();
    }
}
