package unnamed;

/**
 * Limits of the on-device event store (Database): the store refuses new events once its SQLite file
 * (page_count * page_size) reaches maxStorageSizeBytes, and the metrics report reads the same cap.
 */
public final class StoreConfig {

    /** The store's cap when nothing else is configured: 10 MiB. */
    public static final StoreConfig DEFAULT = new StoreConfig(10L * 1024L * 1024L);

    public final long maxStorageSizeBytes;

    public StoreConfig(long maxStorageSizeBytes) {
        this.maxStorageSizeBytes = maxStorageSizeBytes;
    }
}
