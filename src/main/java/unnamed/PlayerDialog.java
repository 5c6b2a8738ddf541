package unnamed;

/**
 * A dialog slot of the player screen (fields dialog and overlayDialog). The screen declares them
 * and nothing reads or sets them yet, so it has no members.
 */
public final class PlayerDialog {
}
