package unnamed;

/** The store-wide part of a metrics report: its storage usage. */
public final class GlobalUsage {
    public final StorageUsage storage;

    public GlobalUsage(StorageUsage storage) {
        this.storage = storage;
    }
}
