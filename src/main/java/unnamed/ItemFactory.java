/*
 * Builds a ProducedItem from saved route state and an item index.
 */
package unnamed;

public interface ItemFactory {

    ProducedItem createItem(RouteSavedState state, int index);
}
