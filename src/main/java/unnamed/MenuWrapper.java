/*
 * Each Menu call is forwarded to wrappedMenu. Calls that hand back a MenuItem pass the builder's
 * item through wrapItem from MenuWrapperBase, while every addSubMenu overload returns the
 * builder's SubMenu unwrapped. itemCache, read as a MenuItemMap, is pruned in clear, removeGroup
 * and removeItem before the builder changes. The cache may be null, and then only the builder is
 * touched.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

/**
 * Adapts a MenuBuilder to the platform Menu interface and returns its items wrapped. Removals must
 * also drop the matching wrappers from itemCache.
 */
public final class MenuWrapper extends MenuWrapperBase implements Menu {
    public final androidx.appcompat.view.menu.MenuBuilder wrappedMenu;

    public MenuWrapper(Context context, androidx.appcompat.view.menu.MenuBuilder menu) {
        super(context);
        // A null menu is rejected up front: Log2.fail is called, and throw null raises a
        // NullPointerException if that call returns.
        if (menu == null) {
            Log2.fail("Wrapped Object can not be null.");
            throw null;
        }
        this.wrappedMenu = menu;
    }

    @Override // android.view.Menu
    public final MenuItem add(CharSequence title) {
        // This overload puts the item in group 0 with id 0 and order 0.
        return wrapItem(this.wrappedMenu.addItem(0, 0, 0, title));
    }

    @Override // android.view.Menu
    public final int addIntentOptions(int groupId, int itemId, int order, ComponentName caller, Intent[] specifics, Intent intent, int flags, MenuItem[] outItems) {
        // A scratch array of the same length is made only when the caller passed one. The builder
        // fills it with its own items, and each slot is then wrapped and copied to the same index
        // in outItems. A null outItems stays null.
        MenuItem[] wrappedItems = outItems != null ? new MenuItem[outItems.length] : null;
        int addIntentOptions = this.wrappedMenu.addIntentOptions(groupId, itemId, order, caller, specifics, intent, flags, wrappedItems);
        if (wrappedItems != null) {
            int length = wrappedItems.length;
            for (int i = 0; i < length; i++) {
                outItems[i] = wrapItem(wrappedItems[i]);
            }
        }
        return addIntentOptions;
    }

    @Override // android.view.Menu
    public final SubMenu addSubMenu(CharSequence title) {
        // Unlike add, the submenu is returned as the builder produced it, not through wrapItem.
        return this.wrappedMenu.addSubMenu(0, 0, 0, title);
    }

    @Override // android.view.Menu
    public final void clear() {
        MenuItemMap itemMap = (MenuItemMap) this.itemCache;
        if (itemMap != null) {
            itemMap.clear();
        }
        this.wrappedMenu.clear();
    }

    @Override // android.view.Menu
    public final void close() {
        this.wrappedMenu.close();
    }

    @Override // android.view.Menu
    public final MenuItem findItem(int id) {
        return wrapItem(this.wrappedMenu.findItem(id));
    }

    @Override // android.view.Menu
    public final MenuItem getItem(int position) {
        return wrapItem(this.wrappedMenu.getItem(position));
    }

    @Override // android.view.Menu
    public final boolean hasVisibleItems() {
        return this.wrappedMenu.hasVisibleItems();
    }

    @Override // android.view.Menu
    public final boolean isShortcutKey(int keyCode, KeyEvent event) {
        return this.wrappedMenu.isShortcutKey(keyCode, event);
    }

    @Override // android.view.Menu
    public final boolean performIdentifierAction(int id, int flags) {
        return this.wrappedMenu.performIdentifierAction(id, flags);
    }

    @Override // android.view.Menu
    public final boolean performShortcut(int keyCode, KeyEvent event, int flags) {
        return this.wrappedMenu.performShortcut(keyCode, event, flags);
    }

    @Override // android.view.Menu
    public final void removeGroup(int groupId) {
        MenuItemMap itemMap = (MenuItemMap) this.itemCache;
        if (itemMap != null) {
            // count is reread on every pass because removeAt shrinks the cache, and i-- makes the
            // loop look at index i again, where the next entry now sits. With cached groups [1, 1,
            // 2], removeGroup(1) removes at i = 0 twice and keeps the group-2 entry.
            for (int i = 0; i < ((MenuItemMap) this.itemCache).count; i++) {
                if (((WrappedMenuItem) ((MenuItemMap) this.itemCache).valueAt(i)).getGroupId() == groupId) {
                    ((MenuItemMap) this.itemCache).removeAt(i);
                    i--;
                }
            }
        }
        this.wrappedMenu.removeGroup(groupId);
    }

    @Override // android.view.Menu
    public final void removeItem(int id) {
        MenuItemMap itemMap = (MenuItemMap) this.itemCache;
        if (itemMap != null) {
            // Stops at the first cached wrapper with this id, so only one entry is dropped even if
            // ids repeat.
            for (int i = 0; i < ((MenuItemMap) this.itemCache).count; i++) {
                if (((WrappedMenuItem) ((MenuItemMap) this.itemCache).valueAt(i)).getItemId() == id) {
                    ((MenuItemMap) this.itemCache).removeAt(i);
                    break;
                }
            }
        }
        this.wrappedMenu.removeItem(id);
    }

    @Override // android.view.Menu
    public final void setGroupCheckable(int group, boolean checkable, boolean exclusive) {
        this.wrappedMenu.setGroupCheckable(group, checkable, exclusive);
    }

    @Override // android.view.Menu
    public final void setGroupEnabled(int group, boolean enabled) {
        this.wrappedMenu.setGroupEnabled(group, enabled);
    }

    @Override // android.view.Menu
    public final void setGroupVisible(int group, boolean visible) {
        this.wrappedMenu.setGroupVisible(group, visible);
    }

    @Override // android.view.Menu
    public final void setQwertyMode(boolean isQwertyMode) {
        this.wrappedMenu.setQwertyMode(isQwertyMode);
    }

    @Override // android.view.Menu
    public final int size() {
        // Counts the builder's items list directly, without going through any wrapping.
        return this.wrappedMenu.items.size();
    }

    @Override // android.view.Menu
    public final SubMenu addSubMenu(int title) {
        // The int is the title's string resource; no group, id or order is supplied.
        return this.wrappedMenu.addSubMenu(title);
    }

    @Override // android.view.Menu
    public final SubMenu addSubMenu(int group, int id, int categoryOrder, CharSequence title) {
        return this.wrappedMenu.addSubMenu(group, id, categoryOrder, title);
    }

    @Override // android.view.Menu
    public final SubMenu addSubMenu(int group, int id, int order, int titleRes) {
        return this.wrappedMenu.addSubMenu(group, id, order, titleRes);
    }

    @Override // android.view.Menu
    public final MenuItem add(int titleRes) {
        // Resource-titled variant; the resulting item is wrapped like the other add overloads.
        return wrapItem(this.wrappedMenu.add(titleRes));
    }

    @Override // android.view.Menu
    public final MenuItem add(int group, int id, int order, CharSequence title) {
        return wrapItem(this.wrappedMenu.addItem(group, id, order, title));
    }

    @Override // android.view.Menu
    public final MenuItem add(int group, int id, int order, int titleRes) {
        return wrapItem(this.wrappedMenu.add(group, id, order, titleRes));
    }
}
