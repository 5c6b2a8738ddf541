package unnamed;

/** Answer of the Google Play purchase sync with the app server (TaggedCallback kind 12). */
public interface PlaySyncCallback {
    /** The error key or message ApiClient built for the failed request. */
    void onError(String message);
}
