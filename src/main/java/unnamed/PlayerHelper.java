package unnamed;

/**
 * The player helper slots of the player screen (fields playerHelper and secondaryPlayerHelper).
 * The screen declares them and nothing reads or sets them yet, so it has no members.
 */
public final class PlayerHelper {
}
