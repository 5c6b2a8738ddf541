/*
 * Connects a MenuBuilder to the AlertDialog that lists its items. A click runs the chosen item,
 * and a full Back or Menu key press closes the menu and the dialog. Any dismissal reports all
 * menus closed to the MenuListPresenter. The menu, dialog and adapter fields are assigned from
 * outside and must be set before the dialog delivers callbacks, since only onCloseMenu checks one
 * of them for null.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

public final class MenuDialogListener implements DialogInterface.OnKeyListener, DialogInterface.OnClickListener, DialogInterface.OnDismissListener, RequestCallback {
    public androidx.appcompat.view.menu.MenuBuilder menu;
    public AlertDialog dialog;
    public MenuListPresenter adapter;

    @Override
    public final void onCloseMenu(androidx.appcompat.view.menu.MenuBuilder menu, boolean allMenusAreClosing) {
        // Reacts only when every menu is closing or when this listener's own menu closes; another
        // menu closing alone is ignored.
        if (!allMenusAreClosing && menu != this.menu) {
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MenuListPresenter presenter = adapter;
        // The presenter's item adapter is created on the first click and cached on the presenter,
        // so later clicks reuse that one instance.
        MenuItemAdapter itemAdapter = presenter.itemAdapter;
        if (itemAdapter == null) {
            itemAdapter = new MenuItemAdapter(presenter);
            presenter.itemAdapter = itemAdapter;
        }
        // which is the clicked row position, mapped to its menu item through the adapter.
        menu.performItemAction(itemAdapter.getItem(which), null, 0);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Any dismissal, whether by key, by click or through onCloseMenu, tells the presenter that
        // all menus are closing.
        adapter.onCloseMenu(menu, true);
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        androidx.appcompat.view.menu.MenuBuilder menu = this.menu;
        // 82 is KeyEvent.KEYCODE_MENU and 4 is KEYCODE_BACK; a complete press of either closes the
        // menu.
        if (keyCode == 82 || keyCode == 4) {

            Window win;
            KeyEvent.DispatcherState ds;

            // On the first ACTION_DOWN, tracking starts on the decor view's dispatcher state and
            // the key is consumed, so the matching ACTION_UP can be recognized as one complete
            // press.
            if ((event.getAction() == 0) && (event.getRepeatCount() == 0)) {
                win = this.dialog.getWindow();
                if (win != null) {
                    View decor = win.getDecorView();
                    if (decor != null) {
                        ds = decor.getKeyDispatcherState();
                        if (ds != null) {
                            ds.startTracking(event, (MenuDialogListener) this);
                            return true;
                        }
                    }
                }
            } else if ((event.getAction() == 1) && !event.isCanceled()) {
                // Only an uncanceled ACTION_UP whose down was tracked closes the menu and
                // dismisses the dialog passed to this callback.
                win = this.dialog.getWindow();
                if (win != null) {
                    View decor = win.getDecorView();
                    if (decor != null) {
                        ds = decor.getKeyDispatcherState();
                        if ((ds != null) && ds.isTracking(event)) {
                            menu.close(true);
                            dialog.dismiss();
                            return true;
                        }
                    }
                }
            }

        }
        // Other keys, repeats and presses whose tracking could not start fall through to the
        // menu's shortcuts, so item shortcut keys still work while the dialog is shown.
        return menu.performShortcut(keyCode, event, 0);
    }

    @Override
    public final boolean onOpenSubMenu(androidx.appcompat.view.menu.MenuBuilder subMenu) {
        // Returns false for every submenu, so this listener claims none of them.
        return false;
    }
}
