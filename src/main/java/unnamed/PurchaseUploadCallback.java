package unnamed;

/** Answer of an upload to the app server: library migration, a VOD comment or the capabilities read (TaggedCallback kinds 2, 11, 14). */
public interface PurchaseUploadCallback {
    /** The error key or message ApiClient built for the failed request. */
    void onError(String message);
}
