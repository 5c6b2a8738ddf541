package unnamed;

/**
 * Listener with a per-item check and a selection-change notification.
 */
public interface RequestCallback {
    void onChanged(androidx.appcompat.view.menu.MenuBuilder item, boolean isSelected);

    boolean accepts(androidx.appcompat.view.menu.MenuBuilder item);
}
