package unnamed;

/**
 * The gesture controller slot of the player screen (field gestureController); the screen's touch
 * listener does the gesture work. Nothing reads or sets this slot yet, so it has no members.
 */
public final class GestureController {
}
