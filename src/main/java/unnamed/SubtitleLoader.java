package unnamed;

/**
 * The type of PlayerActivity's subtitleLoader (made in its constructor) field. The player screen calls no member of it, so
 * it has none.
 */
public final class SubtitleLoader {
}
