/*
 * An empty implementation of PlaceholderContract that adds no members.
 */
package unnamed;

public final class PlaceholderImpl implements PlaceholderContract {
}
