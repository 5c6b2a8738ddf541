/*
 * Contract for a menu presenter: it is set up for a menu, expands or collapses item action views,
 * reacts to submenu selection and menu close, refreshes the menu view, and saves and restores its
 * state.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;

public interface qt2 {
    boolean collapseItemActionView(MenuEntry item);

    boolean expandItemActionView(MenuEntry item);

    boolean flagActionItems();

    int getId();

    void initForMenu(Context context, MenuModel menu);

    void onCloseMenu(MenuModel menu, boolean flag);

    boolean onSubMenuSelected(SubMenuModel subMenu);

    void onRestoreInstanceState(Parcelable state);

    Parcelable onSaveInstanceState();

    void setCallback(MenuPresenterCallback callback);

    void updateMenuView(boolean flag);
}
