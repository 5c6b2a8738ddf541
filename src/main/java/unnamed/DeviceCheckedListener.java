package unnamed;

import android.widget.CompoundButton;

/**
 * The check box of a device row (MixedListAdapter kind 1): stores the state in the item and tells
 * the screen the selection changed.
 */
public final class DeviceCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final MixedListAdapter adapter;
    public final DeviceItem item;

    public DeviceCheckedListener(MixedListAdapter adapter, DeviceItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        if (!item.selectable) {
            return;
        }
        item.checked = checked;
        if (adapter.owner instanceof DeviceListHost) {
            ((DeviceListHost) adapter.owner).onSelectionChanged();
        }
    }
}
