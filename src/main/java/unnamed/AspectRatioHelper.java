package unnamed;

/**
 * The type of PlayerActivity's aspectRatioHelper field. The player screen calls no member of it, so
 * it has none.
 */
public final class AspectRatioHelper {
}
