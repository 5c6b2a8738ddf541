package unnamed;

/**
 * The ad requester slot of the player screen (field adRequester). The screen declares it and
 * nothing reads or sets it yet, so it has no members.
 */
public final class AdRequester {
}
