package unnamed;

/**
 * The type of PlayerActivity's progressIndicator and gestureIndicator field. The player screen calls no member of it, so
 * it has none.
 */
public final class IndicatorBar {
}
