package unnamed;

/**
 * Told when a menu closes (with whether every open menu is closing) and when a submenu is about
 * to open, which it may handle itself by returning true.
 */
public interface RequestCallback {
    void onCloseMenu(androidx.appcompat.view.menu.MenuBuilder menu, boolean allMenusAreClosing);

    boolean onOpenSubMenu(androidx.appcompat.view.menu.MenuBuilder subMenu);
}
