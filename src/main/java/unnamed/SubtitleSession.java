package unnamed;

/**
 * The subtitle session slot of the player screen (field subtitleSession). The screen declares it
 * and nothing reads or sets it yet, so it has no members.
 */
public final class SubtitleSession {
}
