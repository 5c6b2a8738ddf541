package unnamed;

/**
 * Listener with a per-item check and a selection-change notification.
 */
public interface RequestCallback {
    void onChanged(SubMenuImpl item, boolean isSelected);

    boolean accepts(SubMenuImpl item);
}
