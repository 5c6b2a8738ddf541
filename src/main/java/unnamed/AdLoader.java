package unnamed;

/**
 * The ad loader slot of the player screen (field adLoader). The screen declares it and nothing
 * reads or sets it yet, so it has no members.
 */
public final class AdLoader {
}
