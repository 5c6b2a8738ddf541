/*
 * Adds setters for the expanded state and show-only-when-expanded to SheetComponent.
 */
package unnamed;

public interface ExpandableSheet extends SheetComponent {

    void setOnlyShowWhenExpanded(boolean onlyShowWhenExpanded);

    void setExpanded(boolean expanded);
}
