package unnamed;

/** Answer of the account state request (TaggedCallback kind 10). */
public interface AccountStateCallback {
    /** The error key or message ApiClient built for the failed request. */
    void onError(String message);
}
