package unnamed;

import android.view.Menu;
import android.view.Window;

/**
 * The window side of an action menu: closing the menu tells the window callback once (a close
 * that re-enters while one is running is ignored).
 */
public class MenuDelegate {
    public final Window window;
    public boolean closingActionMenu;

    public MenuDelegate(Window window) {
        this.window = window;
    }

    public void onMenuClosed(androidx.appcompat.view.menu.MenuBuilder menu) {
        if (closingActionMenu) {
            return;
        }
        closingActionMenu = true;
        Window.Callback callback = window.getCallback();
        if (callback != null) {
            callback.onPanelClosed(108, (Menu) menu);
        }
        closingActionMenu = false;
    }
}
