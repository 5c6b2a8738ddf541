/*
 * Looks up the views of a featured station card once per holder so binding code can reuse them.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;
import app.zaldero.com.newmain.radio.AudioWaveProgressView;

import com.google.android.material.card.MaterialCardView;

/** The views of a featured station card (item_new_main_radio_featured). */
public final class RadioFeaturedViewHolder extends RecyclerView.ViewHolder {
    public final MaterialCardView cardView;
    public final ImageView logoView;
    public final AudioWaveProgressView waveView;
    public final TextView titleView;
    public final TextView countryView;

    public RadioFeaturedViewHolder(View itemView) {
        super(itemView);
        // The layout's root must itself be a MaterialCardView, or this cast throws.
        cardView = (MaterialCardView) itemView;
        // findViewById returns null when the layout lacks the id, so these fields may be null.
        logoView = itemView.findViewById(R.id.imgRadioFeaturedLogo);
        waveView = itemView.findViewById(R.id.viewRadioFeaturedWave);
        titleView = itemView.findViewById(R.id.txtRadioFeaturedTitle);
        countryView = itemView.findViewById(R.id.txtRadioFeaturedCountry);
    }
}
