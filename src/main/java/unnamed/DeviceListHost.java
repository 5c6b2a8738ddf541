package unnamed;

/**
 * The device management screen as MixedListAdapter kind 1 sees it: told when the set of checked
 * devices changed (the screen updates its action button).
 */
public interface DeviceListHost {
    void onSelectionChanged();
}
