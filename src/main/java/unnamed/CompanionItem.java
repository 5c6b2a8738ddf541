/*
 * Marker interface that adds no members to BaseItem.
 */
package unnamed;

public interface CompanionItem extends BaseItem {
}
