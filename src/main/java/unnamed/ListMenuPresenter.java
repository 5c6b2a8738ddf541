/*
 * Presents a menu as a list: an adapter feeds its items to an ExpandedMenuView, and a click on a
 * row is passed back to the menu. Opening a submenu with visible items builds a dialog driven by a
 * second ListMenuPresenter, whose callback is the SubMenuHelper that owns the dialog; this
 * presenter's own callback is then told the submenu opened. View state is saved and restored as a
 * Bundle under the key "android:menu:list".
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.appcompat.view.menu.ExpandedMenuView;

public final class ListMenuPresenter implements MenuPresenter2, AdapterView.OnItemClickListener {
    public Context context;
    public LayoutInflater inflater;
    public MenuHolder menu;
    public ExpandedMenuView menuView;
    public PresenterCallback callback;
    public MenuListAdapter adapter;

    public ListMenuPresenter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void setCallback(PresenterCallback callback) {
        throw null;
    }

    @Override
    public void updateMenuView(boolean z) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onSubMenuSelected(SubMenuBuilder subMenuBuilder) {
        boolean hasVisibleItems = subMenuBuilder.hasVisibleItems();
        Context context = subMenuBuilder.context;
        // A submenu with no visible items opens no dialog and reports false.
        if (!hasVisibleItems) {
            return false;
        }
        SubMenuHelper subMenuHelper = new SubMenuHelper();
        subMenuHelper.menu = subMenuBuilder;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        // The nested presenter is built from the dialog builder's context, so its rows inflate
        // with the dialog's theme.
        subMenuHelper.presenter = new ListMenuPresenter(dialogBuilder.getContext());
        subMenuHelper.presenter.callback = subMenuHelper;
        // Registering the nested presenter with the submenu comes before the adapter lookup; an
        // adapter is then created only if registration left none.
        subMenuBuilder.addMenuPresenter(subMenuHelper.presenter, context);
        MenuListAdapter listAdapter = subMenuHelper.presenter.adapter;
        if (listAdapter == null) {
            listAdapter = new MenuListAdapter(subMenuHelper.presenter);
            subMenuHelper.presenter.adapter = listAdapter;
        }
        AlertParams alertController = dialogBuilder.params;
        alertController.adapter = listAdapter;
        alertController.clickListener = subMenuHelper;
        View view = subMenuBuilder.headerView;
        // A custom header view replaces the title; otherwise the header icon and title are used.
        if (view != null) {
            alertController.customTitleView = view;
        } else {
            alertController.icon = subMenuBuilder.headerIcon;
            dialogBuilder.setTitle(subMenuBuilder.headerTitle);
        }
        alertController.keyListener = subMenuHelper;
        (subMenuHelper.dialog = dialogBuilder.create()).setOnDismissListener(subMenuHelper);
        WindowManager.LayoutParams attributes = subMenuHelper.dialog.getWindow().getAttributes();
        attributes.type = 1003;
        attributes.flags |= 131072;
        subMenuHelper.dialog.show();
        // The callback is told only after the dialog is shown.
        PresenterCallback callback = this.callback;
        if (callback != null) {
            callback.onOpenSubMenu(subMenuBuilder);
        }
        return true;
    }

    @Override
    public boolean flagActionItems() {
        return false;
    }

    @Override
    public boolean expandItem(MenuItemImpl menuItemImpl) {
        return false;
    }

    @Override
    public void restoreHierarchyState(Parcelable parcelable) {
        // The parcelable must be a Bundle produced by onSaveInstanceState, or the cast fails.
        SparseArray sparseParcelableArray = ((Bundle) parcelable).getSparseParcelableArray("android:menu:list");
        if (sparseParcelableArray != null) {
            menuView.restoreHierarchyState(sparseParcelableArray);
        }
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public void onMenuClosed(MenuHolder menuBuilder, boolean z) {
        PresenterCallback callback = this.callback;
        if (callback != null) {
            callback.onCloseMenu(menuBuilder, z);
        }
    }

    @Override
    public boolean collapseItem(MenuItemImpl menuItemImpl) {
        return false;
    }

    @Override
    public void initForMenu(Context context, MenuHolder menuBuilder) {
        if (this.context != null) {
            this.context = context;
            if (inflater == null) {
                inflater = LayoutInflater.from(context);
            }
        }
        // The new menu is stored even when the context is left unchanged, and an existing adapter
        // refreshes its rows against it.
        menu = menuBuilder;
        MenuListAdapter adapter2 = adapter;
        if (adapter2 != null) {
            adapter2.notifyDataSetChanged();
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Without a menu view there is no state to save, and null is returned.
        if (menuView == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        SparseArray sparseArray = new SparseArray();
        View view = this.menuView;
        if (view != null) {
            view.saveHierarchyState(sparseArray);
        }
        bundle.putSparseParcelableArray("android:menu:list", sparseArray);
        return bundle;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Row position i maps straight to an adapter item, which is performed with this presenter
        // and flags 0.
        menu.performItemAction(adapter.getItem(i), this, 0);
    }
}
