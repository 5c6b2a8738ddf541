/*
 * Looks up the four views of a device row once, when the holder is made, so each bind can set them
 * without searching the row again.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;

/**
 * A device row of the device management list (MixedListAdapter kind 1, layout item_device_item).
 */
public final class DeviceHolder extends RecyclerView.ViewHolder {
    public TextView name;
    public TextView details;
    public TextView badge;
    public CheckBox checkBox;

    /**
     * A view whose id is missing from itemView leaves its field null.
     */
    public DeviceHolder(View itemView) {
        super(itemView);
        this.name = (TextView) itemView.findViewById(R.id.txtDeviceName);
        this.details = (TextView) itemView.findViewById(R.id.txtDeviceDetails);
        this.badge = (TextView) itemView.findViewById(R.id.txtDeviceBadge);
        this.checkBox = (CheckBox) itemView.findViewById(R.id.chkDeviceSelect);
    }
}
