package unnamed;

/**
 * The client-side ad handler slot of the player screen (field adManager). The screen declares it
 * and nothing reads or sets it yet, so it has no members.
 */
public final class AdHandler {
}
