/*
 * Tests whether a menu item meets a caller-defined condition.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuItemImpl;

public interface ItemFilter {
    boolean matches(final MenuItemImpl menuItemImpl);
}
