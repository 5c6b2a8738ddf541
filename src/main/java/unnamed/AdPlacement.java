package unnamed;

/**
 * Where an ad is placed on the player screen (field adPlacement). The screen declares it and
 * nothing reads or sets it yet, so it has no members.
 */
public final class AdPlacement {
}
