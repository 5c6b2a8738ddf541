package unnamed;

/** Answer of the profile avatar removal (TaggedCallback kind 13). */
public interface AvatarRemoveCallback {
    /** The error key or message ApiClient built for the failed request. */
    void onError(String message);
}
