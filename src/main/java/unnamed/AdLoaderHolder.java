package unnamed;

/**
 * The holder of an ad loader on the player screen (field adLoaderHolder). The screen declares it
 * and nothing reads or sets it yet, so it has no members.
 */
public final class AdLoaderHolder {
}
