package unnamed;

/**
 * The programme guide loader slot of the player screen (field epgLoader). The screen declares it
 * and nothing reads or sets it yet, so it has no members.
 */
public final class EpgLoader {
}
