/*
 * Looks up the views of one radio source sheet row once per holder; the row root is a LinearLayout
 * kept as container.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;
import app.zaldero.com.newmain.radio.AudioWaveProgressView;

import com.google.android.material.chip.ChipGroup;

/** The views of one row of the radio source sheet (item_radio_source_sheet). */
public final class RadioSourceViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout container;
    public final TextView titleView;
    public final AudioWaveProgressView waveView;
    public final TextView typeView;
    public final TextView badgeView;
    public final ChipGroup chipGroup;

    /**
     * Taking a LinearLayout makes the root type a compile-time requirement instead of a cast.
     */
    public RadioSourceViewHolder(LinearLayout itemView) {
        super(itemView);
        container = itemView;
        // findViewById returns null when the layout lacks the id, so these fields may be null.
        titleView = itemView.findViewById(R.id.txtRadioSourceTitle);
        waveView = itemView.findViewById(R.id.viewRadioSourceWave);
        typeView = itemView.findViewById(R.id.txtRadioSourceType);
        badgeView = itemView.findViewById(R.id.txtRadioSourceBadge);
        chipGroup = itemView.findViewById(R.id.chipGroupRadioSource);
    }
}
