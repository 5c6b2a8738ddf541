/*
 * Binds a RecyclerView list of radio Channel items to featured cards that highlight the one whose
 * code matches selectedCode. The playing, buffering and selectedCode fields are read only during
 * binding, so a change shows only after the caller has the affected rows rebound. Each bound card
 * shows the title in the current language, a resolved country name with a fallback, and a logo
 * loaded from its URL or a default image. Tapping a card passes its Channel to the listener.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;
import app.zaldero.com.newmain.radio.AudioWaveProgressView;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;

public final class RadioFeaturedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public boolean playing;
    public boolean buffering;
    public final Context context;
    public final ArrayList items;
    public final RadioItemListener listener;
    /**
     * Starts empty, so at first only a channel whose code is an empty string counts as selected.
     */
    public String selectedCode;

    public RadioFeaturedAdapter(Context context, RadioItemListener feed) {
        this.listener = feed;
        this.items = new ArrayList();
        this.selectedCode = "";
        this.context = context;
        // Stable ids rely on getItemId; two codes with the same hashCode share one id.
        setHasStableIds(true);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int position) {
        return ((Channel) this.items.get(position)).code.hashCode();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RadioFeaturedViewHolder viewHolder = (RadioFeaturedViewHolder) holder;
        Channel items = (Channel) this.items.get(position);
        boolean selected = items.code.equals(this.selectedCode);
        MaterialCardView feed = viewHolder.cardView;
        ImageView imageView = viewHolder.logoView;
        AudioWaveProgressView audioWaveProgressView = viewHolder.waveView;
        Context context1;
        int i;
        // Selected cards get the accent stroke at the 2dp width; all others get the plain stroke
        // at 1dp.
        if (selected) {
            i = R.color.new_main_radio_accent;
        } else {
            i = R.color.new_main_radio_card_stroke;
        }
        feed.setStrokeColor(this.context.getColor(i));
        feed = viewHolder.cardView;
        context1 = this.context;
        if (selected) {
            i = R.dimen.new_main_radio_drawable_dp_2;
        } else {
            i = R.dimen.new_main_radio_drawable_dp_1;
        }
        feed.setStrokeWidth(context1.getResources().getDimensionPixelSize(i));
        // 0 is View.VISIBLE and 8 is View.GONE, so only the selected card keeps space for the
        // wave.
        audioWaveProgressView.setVisibility(selected ? 0 : 8);
        // The wave animates only for the selected item while playing and not buffering.
        audioWaveProgressView.setPlaying(selected && this.playing && !this.buffering);
        // Bar count and duration are set on every bind, because holders are reused between items.
        audioWaveProgressView.setBarCount(22);
        audioWaveProgressView.setAnimationDurationMs(3600L);
        viewHolder.titleView.setText(items.getFallbackText(LocaleHelper.currentLanguage(this.context)));
        TextView countryView = viewHolder.countryView;
        Context context2 = this.context;
        String country = CountryNames.resolve(context2, items.countryCode, items.languageCode, items.regionCode);
        // An empty resolved name falls back to the unknown-country string.
        if (TextUtils.isEmpty(country)) {
            country = this.context.getString(R.string.radio_country_unknown);
        }
        countryView.setText(country);
        // Items without a logo URL skip the image request and show the default logo directly;
        // items with one use the same image as placeholder and error image.
        if (TextUtils.isEmpty(items.logoUrl)) {
            imageView.setImageResource(R.drawable.radio_default_logo200);
        } else {
            ImageRequest2 request = new ImageRequest2(this.context, items.logoUrl);
            request.placeholder(R.drawable.radio_default_logo200);
            request.error(R.drawable.radio_default_logo200);
            request.noFade = true;
            request.fit();
            request.into(imageView, null);
        }
        // The lambda captures the Channel bound now, and the next bind of this holder replaces the
        // listener.
        viewHolder.itemView.setOnClickListener(view -> this.listener.onChannelSelected(items));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RadioFeaturedViewHolder(LayoutInflaterCompat.inflate(parent, R.layout.item_new_main_radio_featured, parent, false));
    }

}
