package unnamed;

/**
 * Told by a menu presenter (qt2.setCallback) when its menu closes and when a submenu is about to
 * open; the window's menu delegates implement it.
 */
public interface MenuPresenterCallback {
    /** The menu, or one of its submenus, closed; allMenusAreClosing is set when the whole menu goes. */
    void onCloseMenu(androidx.appcompat.view.menu.MenuBuilder menu, boolean allMenusAreClosing); // MenuHolder: appcompat MenuBuilder

    /** A submenu is about to open; true when the callback handled it. */
    boolean onOpenSubMenu(androidx.appcompat.view.menu.MenuBuilder subMenu);
}
