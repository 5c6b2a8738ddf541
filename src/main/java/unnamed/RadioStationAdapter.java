/*
 * Binds the radio tab's station rows from items, which hold Channel entries. Each bind derives the
 * row's look from shared adapter state: selectedCode, playing and buffering drive the title color
 * and wave, and favoriteCodes drives the heart. Callers change those fields and rebind to update
 * rows. Both the row and the heart send the bound channel to listener.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;
import app.zaldero.com.newmain.radio.AudioWaveProgressView;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The station list of the radio tab. The station whose code is selectedCode shows the wave
 * (moving while playing, still while buffering); codes in favoriteCodes show a filled heart. A tap
 * on the row plays the station, a tap on the heart toggles the favourite.
 */
public final class RadioStationAdapter extends RecyclerView.Adapter<RadioStationAdapter.Holder> {

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView logo;
        public final TextView title;
        public final TextView subtitle;
        public final AudioWaveProgressView wave;
        public final ImageButton favorite;

        public Holder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.imgRadioStationLogo);
            title = itemView.findViewById(R.id.txtRadioStationTitle);
            subtitle = itemView.findViewById(R.id.txtRadioStationSubtitle);
            wave = itemView.findViewById(R.id.viewRadioStationWave);
            favorite = itemView.findViewById(R.id.btnRadioStationFavorite);
        }
    }

    public final Context context;
    public final RadioItemListener listener;
    public final ArrayList items = new ArrayList();
    /**
     * Holds cleaned station codes, since lookups use the cleaned code.
     */
    public final HashSet favoriteCodes = new HashSet();
    /**
     * Cleaned code of the current station; empty selects none.
     */
    public String selectedCode = "";
    public boolean playing;
    public boolean buffering;

    public RadioStationAdapter(Context context, RadioItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_new_main_radio_station, parent, false));
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        Channel channel = (Channel) items.get(position);
        // Cleaned once and reused for the selection and favourite checks.
        String code = RadioFragment.cleanValue(channel.code);
        holder.title.setText(RadioFragment.cleanValue(channel.getFallbackText(LocaleHelper.getLanguage(context))));
        String country = CountryNames.resolve(context, channel.countryCode, channel.languageCode, channel.regionCode);
        // An empty resolved country falls back to a fixed unknown label.
        holder.subtitle.setText(TextUtils.isEmpty(country) ? context.getString(R.string.radio_country_unknown) : country);
        // An empty code never counts as selected, even while selectedCode is empty too.
        boolean selected = !code.isEmpty() && code.equals(selectedCode);
        // Selected and buffering shows a still wave; selected and playing without buffering shows
        // it moving; otherwise it is hidden.
        holder.wave.setVisibility(selected && (playing || buffering) ? View.VISIBLE : View.GONE);
        holder.wave.setPlaying(selected && playing && !buffering);
        holder.title.setTextColor(context.getColor(selected ? R.color.new_main_radio_accent : R.color.new_main_radio_text_primary));
        boolean favorite = favoriteCodes.contains(code);
        holder.favorite.setImageResource(favorite ? R.drawable.ic_category_favorite : R.drawable.ic_radio_favorite_outline);
        holder.favorite.setOnClickListener(view -> listener.onFavoriteClicked(channel));
        // Without a logo URL the default drawable is set directly and no image request is made.
        if (TextUtils.isEmpty(channel.logoUrl)) {
            holder.logo.setImageResource(R.drawable.radio_default_logo200);
        } else {
            // The default logo also serves as placeholder and error image.
            new ImageRequest2(context, channel.logoUrl)
                    .placeholder(R.drawable.radio_default_logo200)
                    .error(R.drawable.radio_default_logo200)
                    .fit()
                    .into(holder.logo);
        }
        // Bound per row so a recycled holder plays the channel it now shows.
        holder.itemView.setOnClickListener(view -> listener.onChannelSelected(channel));
    }
}
