package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;

/** A radio category chip (layout item_new_main_radio_chip) in ChoiceListAdapter2's category list. */
public final class RadioChipHolder extends RecyclerView.ViewHolder {
    public final View container;
    public final ImageView icon;
    public final TextView label;

    public RadioChipHolder(View itemView) {
        super(itemView);
        this.container = itemView.findViewById(R.id.radio_chip_container);
        this.icon = itemView.findViewById(R.id.radio_chip_icon);
        this.label = itemView.findViewById(R.id.radio_chip_label);
    }
}
