package unnamed;

import android.view.View;

/**
 * A tap on a device row of the device list flips that device's pick, as a tap on its box does.
 * The current device (not selectable) ignores taps. The row is rebound to show the new state and
 * the screen is told the selection changed.
 */
public final class DeviceClickListener implements View.OnClickListener {
    public final MixedListAdapter adapter;
    public final DeviceItem item;
    public final int position;
    public final byte kind;

    public DeviceClickListener(MixedListAdapter adapter, DeviceItem item, int position, byte kind) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (!this.item.selectable) {
            return;
        }
        this.item.checked = !this.item.checked;
        this.adapter.notifyItemChanged(this.position);
        if (this.adapter.owner instanceof DeviceListHost) {
            ((DeviceListHost) this.adapter.owner).onSelectionChanged();
        }
    }
}
