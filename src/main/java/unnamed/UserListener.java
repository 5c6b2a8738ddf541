package unnamed;

/** Answer of the user profile request (TaggedCallback kind 17). */
public interface UserListener {
    /** The error key or message ApiClient built for the failed request. */
    void onError(String message);
}
