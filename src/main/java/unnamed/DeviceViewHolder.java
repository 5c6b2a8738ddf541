/*
 * Holds the title, subtitle, badge and checkbox views of one device row, so a RecyclerView adapter
 * can bind data without looking the views up again.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.zaldero.com.R;

public final class DeviceViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final CheckBox checkBox;
    public final TextView subtitleView;
    public final TextView titleView;
    public final TextView badgeView;

    /**
     * Each view is looked up once, when the row is created; an ID missing from the inflated layout
     * leaves its field null.
     */
    public DeviceViewHolder(View view) {
        super(view);
        this.titleView = view.findViewById(R.id.txtDeviceItemTitle);
        this.subtitleView = view.findViewById(R.id.txtDeviceItemSubtitle);
        this.badgeView = view.findViewById(R.id.txtDeviceItemBadge);
        this.checkBox = view.findViewById(R.id.chkDeviceItem);
    }
}
