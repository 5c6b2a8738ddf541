package unnamed;

/**
 * The session store slot of the player screen (field sessionStore). The screen declares it and
 * nothing reads or sets it yet, so it has no members.
 */
public final class SessionStore {
}
