package unnamed;

/** A cached list with the time it was stored and, for sports rows, the row title. */
public final class CacheEntry {
    public final java.util.ArrayList items;
    public final long createdAt;
    /** The same time as createdAt, under the name the sports rows read. */
    public final long timestamp;
    public final String label;

    public CacheEntry(java.util.ArrayList items, long createdAt) {
        this.items = items;
        this.createdAt = createdAt;
        this.timestamp = createdAt;
        this.label = null;
    }

    public CacheEntry(long createdAt, String label, java.util.ArrayList items) {
        this.items = items;
        this.createdAt = createdAt;
        this.timestamp = createdAt;
        this.label = label;
    }
}
