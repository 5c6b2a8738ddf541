package unnamed;

/**
 * One row of a menu or category list: the drawer entries (title, icon, action) and the channel
 * categories (name, groupName, type) read from the channel repository.
 */
public class GroupItem {
    public int id;
    /**
     * The label shown for a drawer entry; the drawer click handler matches on it.
     */
    public String title;
    /**
     * The category name a category row opens.
     */
    public String name;
    public String groupName;
    public int type;
    /**
     * The list the item belongs to, e.g. "drawer".
     */
    public String menuType;
    public String action;
    /**
     * A drawable resource id, or 0 when the entry has no icon.
     */
    public int icon;
    public String iconUrl;

    public GroupItem() {
    }

    public GroupItem(int id, String title, int icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }
}
