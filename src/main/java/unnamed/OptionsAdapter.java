package unnamed;

/**
 * The options list adapter slot of the player screen (field optionsAdapter). The screen declares
 * it and nothing reads or sets it yet, so it has no members.
 */
public final class OptionsAdapter {
}
