package unnamed;

/** Result of a push token registration with the API: done, or an error code. */
public interface PushSyncCallback {
    void onSuccess();

    void onError(String error);
}
