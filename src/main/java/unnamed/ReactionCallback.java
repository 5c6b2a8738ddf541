package unnamed;

/**
 * Receives the outcome of a like/dislike request: the new reaction state (null on failure) and an
 * HTTP-like code (200 on success, 401 when signed out, the status of a failed call, else 0).
 */
public interface ReactionCallback {
    void deliver(PushTokenManager reactionState, int code);
}
