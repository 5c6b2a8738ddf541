/*
 * Flattens a menu holder into one list in which each submenu header is followed by its children,
 * with separator items between groups, and counts total, visible and visible top-level items along
 * the way. The constructor builds the list once; rebuild must be called again after the menu
 * changes.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;

public final class FlatMenuBuilder {
    public final MenuHolder menu;
    public final ArrayList items;
    public int totalCount = 0;
    public int visibleCount = 0;
    public int visibleTopLevelCount = 0;

    public FlatMenuBuilder(MenuHolder menu) {
        this.menu = menu;
        this.items = new ArrayList();
        rebuild();
    }

    public final MenuItem getItem(int index) {
        return (MenuItem) items.get(index);
    }

    public final void rebuild() {
        items.clear();
        // All counts are reset first, so repeated rebuilds never accumulate.
        totalCount = 0;
        visibleCount = 0;
        visibleTopLevelCount = 0;

        for (int i = 0; i < menu.entries.size(); i++) {
            MenuItem parent = menu.getItem(i);
            if (parent.hasSubMenu()) {
                // A separator goes before a visible submenu only when the list is non-empty and
                // does not already end in one, so there is no leading or doubled separator.
                if (!items.isEmpty()) {
                    Object lastItem = ViewUtils.getFromEnd(1, items);
                    if (!(lastItem instanceof SeparatorItem) && parent.isVisible()) {
                        items.add(new SeparatorItem());
                    }
                }
                items.add(parent);
                Menu subMenu = parent.getSubMenu();
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem child = subMenu.getItem(j);
                    // Hiding a submenu hides its children on the menu itself, so they count toward
                    // totalCount but not visibleCount; the header is never counted.
                    if (!parent.isVisible()) {
                        child.setVisible(false);
                    }
                    items.add(child);
                    totalCount++;
                    if (child.isVisible()) {
                        visibleCount++;
                    }
                }
                items.add(new SeparatorItem());
            } else {
                items.add(parent);
                totalCount++;
                if (parent.isVisible()) {
                    visibleCount++;
                    visibleTopLevelCount++;
                }
            }
        }
        // Drops the separator left after a final submenu. Example: A, then submenu S with B, gives
        // A, separator, S, B, separator, trimmed to A, separator, S, B with totalCount 2.
        if (!items.isEmpty()) {
            Object last = ViewUtils.getFromEnd(1, items);
            if (last instanceof SeparatorItem) {
                items.remove(items.size() - 1);
            }
        }
    }
}
