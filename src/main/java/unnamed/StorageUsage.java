package unnamed;

/** The event store's database size and its limit, in bytes. */
public final class StorageUsage {
    public final long currentCacheSizeBytes;
    public final long maxCacheSizeBytes;

    public StorageUsage(long currentCacheSizeBytes, long maxCacheSizeBytes) {
        this.currentCacheSizeBytes = currentCacheSizeBytes;
        this.maxCacheSizeBytes = maxCacheSizeBytes;
    }
}
