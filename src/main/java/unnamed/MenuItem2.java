package unnamed;

/**
 * One row of the bundled menu database (table menu_items) before it becomes a drawer Category:
 * code is menu_item_id, name the Persian name, type the English name (empty when the column is
 * absent), value the icon name and label the group the row belongs to.
 */
public final class MenuItem2 {
    public int code;
    public String name;
    public String type;
    public String value;
    public String label;
}
